// Stands in for io.sentry.util.l_2 of the app's shrunk build: writes a long as 16 lowercase hex
// digits into a char array (span ids, io.sentry.k5_2 kind 1).
package io.sentry.util;

public final class l_2 {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private l_2() {
    }

    public static void a(char[] chars, long value) {
        for (int i = 15; i >= 0; i--) {
            chars[i] = DIGITS[(int) (value & 0xf)];
            value >>>= 4;
        }
    }
}
