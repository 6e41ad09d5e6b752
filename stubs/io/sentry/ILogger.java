// Stand-in for Sentry's io.sentry.ILogger: the SDK's internal diagnostic logger interface.
package io.sentry;

public interface ILogger {
    void log(SentryLevel level, String message, Object... args);

    void log(SentryLevel level, String message, Throwable throwable);

    void log(SentryLevel level, Throwable throwable, String message, Object... args);

    boolean isEnabled(SentryLevel level);

    /** The shrunk build's name for log(level, message, args). */
    default void n(SentryLevel level, String message, Object... args) {
        log(level, message, args);
    }
}
