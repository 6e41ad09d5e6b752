// Stands in for the obfuscated helper com.google.android.gms.internal.measurement.h5 of the shrunk build
// (Sentry's check that a cache dir path is set).
package com.google.android.gms.internal.measurement;

import io.sentry.ILogger;
import io.sentry.SentryLevel;

public final class h5_2 {
    private h5_2() {
    }

    public static boolean a(String dirPath, ILogger logger) {
        if (dirPath == null || dirPath.isEmpty()) {
            logger.log(SentryLevel.INFO, "No cached dir path is defined in options, discarding SendCachedEnvelope.");
            return false;
        }
        return true;
    }
}
