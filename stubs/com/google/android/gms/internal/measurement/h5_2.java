// Stands in for the obfuscated helper com.google.android.gms.internal.measurement.h5 of the shrunk build
// (Sentry's check that a cache dir path is set; b: a logger's level check by level number).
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

    /** Whether the logger has the level on: 1 error, 2 warn, 3 info, 4 debug, 5 trace. */
    public static boolean b(app.logapi.Logger logger, int level) {
        switch (level) {
            case 1:
                return logger.isErrorEnabled();
            case 2:
                return logger.isWarnEnabled();
            case 3:
                return logger.isInfoEnabled();
            case 4:
                return logger.isDebugEnabled();
            case 5:
                return logger.isTraceEnabled();
            default:
                throw new IllegalArgumentException("Level [" + level + "] not recognized.");
        }
    }
}
