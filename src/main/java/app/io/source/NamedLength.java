/*
 * Immutable Source value that pairs a name with a length that may be null.
 */
package app.io.source;

public final class NamedLength implements Source {
    public final String name;
    public final Long length;

    public NamedLength(String name, Long length) {
        this.name = name;
        this.length = length;
    }
}
