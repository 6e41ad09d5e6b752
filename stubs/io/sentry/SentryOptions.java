// Stand-in for Sentry's io.sentry.SentryOptions: the options the app's Sentry code reads. Nothing
// is sent anywhere; the logger drops every message until one is set.
package io.sentry;

public class SentryOptions {
    private ILogger logger = new ILogger() {
        @Override
        public void log(SentryLevel level, String message, Object... args) {
        }

        @Override
        public void log(SentryLevel level, String message, Throwable throwable) {
        }

        @Override
        public void log(SentryLevel level, Throwable throwable, String message, Object... args) {
        }

        @Override
        public boolean isEnabled(SentryLevel level) {
            return false;
        }
    };
    private boolean debug;
    private SentryLevel diagnosticLevel = SentryLevel.DEBUG;
    private String cacheDirPath;
    private boolean enableAutoSessionTracking = true;
    private int maxQueueSize = 30;
    private long flushTimeoutMillis = 15000L;

    public ILogger getLogger() {
        return logger;
    }

    /**
     * The logger is stored as given, unlike Sentry, which wraps it so messages are dropped when
     * debug is off or below the diagnostic level, and uses a no-op logger for null.
     */
    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public SentryLevel getDiagnosticLevel() {
        return diagnosticLevel;
    }

    public void setDiagnosticLevel(SentryLevel diagnosticLevel) {
        this.diagnosticLevel = diagnosticLevel == null ? SentryLevel.DEBUG : diagnosticLevel;
    }

    public String getCacheDirPath() {
        return cacheDirPath;
    }

    public void setCacheDirPath(String cacheDirPath) {
        this.cacheDirPath = cacheDirPath;
    }

    public boolean isEnableAutoSessionTracking() {
        return enableAutoSessionTracking;
    }

    public void setEnableAutoSessionTracking(boolean enableAutoSessionTracking) {
        this.enableAutoSessionTracking = enableAutoSessionTracking;
    }

    public int getMaxQueueSize() {
        return maxQueueSize;
    }

    public long getFlushTimeoutMillis() {
        return flushTimeoutMillis;
    }

    private ISerializer serializer = data -> new org.json.JSONObject(data).toString();

    public ISerializer getSerializer() {
        return serializer;
    }
}
