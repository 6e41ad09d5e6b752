// Stand-in for Sentry's logcat adapter (obfuscated io.sentry.android.core.t0_2): the app's Log
// calls go through it; here they go straight to android.util.Log.
package io.sentry.android.core;

import android.util.Log;

public final class t0_2 {
    private t0_2() {
    }

    /** Logs an error. */
    public static int d(String tag, String msg) {
        return Log.e(tag, msg);
    }

    /** Logs an error with its throwable. */
    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }

    /** Logs a warning. */
    public static int l(String tag, String msg) {
        return Log.w(tag, msg);
    }

    /** Logs a warning with its throwable. */
    public static int m(String tag, String msg, Throwable tr) {
        return Log.w(tag, msg, tr);
    }
}
