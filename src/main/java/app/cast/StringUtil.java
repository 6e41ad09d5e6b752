package app.cast;

import java.util.regex.Pattern;

/**
 * Text helpers of the cast package: the form of a Cast message namespace.
 */
public final class StringUtil {
    /** A Cast message namespace: "urn:x-cast:" and dot-separated names. */
    public static final Pattern pattern = Pattern.compile("urn:x-cast:[-A-Za-z0-9_]+(\\.[-A-Za-z0-9_]+)*");

    /**
     * Private: the class only holds the pattern.
     */
    private StringUtil() {
    }
}
