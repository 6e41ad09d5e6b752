package app.common;

/**
 * Null-safe object comparisons.
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    /**
     * True when both are null or a equals b.
     */
    public static boolean equal(Object a, Object b) {
        // The same reference, both null included, is equal without calling equals.
        return a == b || (a != null && a.equals(b));
    }
}
