// Stands in for io.sentry.android.core.d0_2 of the app's shrunk build (Sentry is not on the classpath). Only
// what io.sentry.v3 kind 3 calls: c(logger), the deferred start of its work, which here only logs that it ran.
package io.sentry.android.core;

import io.sentry.ILogger;
import io.sentry.SentryLevel;

public class d0_2 {
    public void c(ILogger logger) {
        logger.log(SentryLevel.DEBUG, "Sentry stand-in: deferred Android task ran.");
    }
}
