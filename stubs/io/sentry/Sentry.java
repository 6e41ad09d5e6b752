// Stand-in for Sentry's io.sentry.Sentry: keeps the user that reports would carry; nothing is sent.
package io.sentry;

public final class Sentry {
    private Sentry() {
    }

    public static volatile boolean enabled = false;
    private static volatile Object user;

    public static boolean isEnabled() {
        return enabled;
    }

    /** Sets the user attached to later reports. */
    public static void setUser(Object user) {
        Sentry.user = user;
    }

    public static Object getUser() {
        return user;
    }
}
