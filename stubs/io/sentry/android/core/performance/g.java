// Stand-in for Sentry's io.sentry.android.core.performance.AppStartMetrics (obfuscated g): keeps
// the app-start spans that the Application measures; nothing is sent anywhere.
package io.sentry.android.core.performance;

import android.app.Application;
import android.os.SystemClock;

public class g {
    /** The one instance (getInstance). */
    public static volatile g q;

    /** Uptime (ms) of the last start step recorded by the app's handlers. */
    public long c = 0;
    /** Span of the whole app start. */
    public final h_2 f = new h_2();
    /** Span of Application.onCreate. */
    public final h_2 applicationOnCreate = new h_2();
    /** The application registered for the start check, or null. */
    public Application application;

    /** getInstance(): the shared metrics, created on first use. */
    public static g c() {
        if (q == null) {
            synchronized (g.class) {
                if (q == null) {
                    q = new g();
                }
            }
        }
        return q;
    }

    /** Registers the application whose start is measured. */
    public void h(Application app) {
        this.application = app;
    }

    /** onApplicationCreate: the span of Application.onCreate starts. */
    public static void onCreate(Application app) {
        g metrics = c();
        if (metrics.applicationOnCreate.c == 0) {
            metrics.applicationOnCreate.e(SystemClock.uptimeMillis());
        }
    }

    /** onApplicationPostCreate: the span of Application.onCreate stops. */
    public static void d(Application app) {
        g metrics = c();
        if (metrics.applicationOnCreate.d == 0) {
            metrics.applicationOnCreate.stop(SystemClock.uptimeMillis());
        }
    }
}
