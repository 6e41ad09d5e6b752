// Stands in for Sentry's io.sentry.android.core.AnrIntegration (Sentry is not on the classpath), with the
// shrunk members io.sentry.v3 kind 2 uses: c the start lock, b whether the integration is closed, b(options)
// starts the ANR watchdog. No watchdog runs here (nothing is reported); the start is only logged.
package io.sentry.android.core;

import io.sentry.SentryLevel;
import io.sentry.util.AutoClosableReentrantLock;

public class AnrIntegration {
    public final AutoClosableReentrantLock c = new AutoClosableReentrantLock();
    public boolean b;

    public void b(SentryAndroidOptions options) {
        options.getLogger().log(SentryLevel.DEBUG, "ANR watchdog is not started (Sentry stand-in).");
    }
}
