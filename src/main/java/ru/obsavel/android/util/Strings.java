package ru.obsavel.android.util;

public final class Strings {
    private Strings() {
    }

    /** True for null and for "". */
    public static boolean isEmpty(CharSequence text) {
        // Whitespace-only text such as " " is not empty.
        return text == null || text.length() == 0;
    }
}
