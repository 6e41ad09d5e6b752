// Stand-in for Sentry's io.sentry.android.core.SentryLogcatAdapter (Sentry is not on the
// classpath): writes to android.util.Log.
package io.sentry.android.core;

import android.util.Log;

/**
 * Only writes to Logcat; Sentry's adapter also records each call as a breadcrumb.
 */
public final class SentryLogcatAdapter {
    private SentryLogcatAdapter() {
    }

    public static int v(String tag, String msg) {
        return Log.v(tag, msg);
    }

    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    public static int w(String tag, String msg) {
        return Log.w(tag, msg);
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }
}
