// Stand-in for Sentry's io.sentry.android.core.performance.AppStartMetrics under its own name; the
// same metrics as the obfuscated twin g.
package io.sentry.android.core.performance;

import android.app.Application;

public final class AppStartMetrics {
    private AppStartMetrics() {
    }

    public static g getInstance() {
        return g.c();
    }

    public static void onApplicationCreate(Application application) {
        g.onCreate(application);
    }

    public static void onApplicationPostCreate(Application application) {
        g.d(application);
    }
}
