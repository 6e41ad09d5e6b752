package text;

/** Joins strings through one builder. */
public final class Concat {
    private Concat() {}

    /** Appends each part to the builder in order and returns the builder's text. */
    public static String join(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
