/*
 * Class with no state besides one eagerly created, shared INSTANCE.
 */
package app.di;

public final class ComponentHolder {
    public static final ComponentHolder INSTANCE = new ComponentHolder();
}
