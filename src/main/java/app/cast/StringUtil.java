package app.cast;

import java.util.regex.Pattern;

/**
 * Text helpers of the cast package: the form of a Cast message namespace and a null-safe equality
 * check for the status texts a device reports.
 */
public final class StringUtil {
    /** A Cast message namespace: "urn:x-cast:" and dot-separated names. */
    public static final Pattern pattern = Pattern.compile("urn:x-cast:[-A-Za-z0-9_]+(\\.[-A-Za-z0-9_]+)*");

    private StringUtil() {
    }

    /** True when both are null or equal. */
    public static boolean areEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
