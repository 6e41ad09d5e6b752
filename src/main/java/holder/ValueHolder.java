/*
 * Holds two final values; a holder built from one value has a null second.
 */
package holder;

/** Holds one or two values. */
public class ValueHolder {
    public final Object first;
    public final Object second;

    public ValueHolder(Object first) {
        this(first, null);
    }

    public ValueHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
