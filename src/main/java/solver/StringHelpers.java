package solver;

/** Builders that start from a string, so that callers can append to it. */
public final class StringHelpers {
    private StringHelpers() {
    }

    /**
     * start must not be null: StringBuilder(String) throws on null.
     */
    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start, String next) {
        return new StringBuilder(start).append(next);
    }
}
