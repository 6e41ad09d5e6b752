// Stand-in for Sentry's io.sentry.SentryLevel: event and diagnostic levels, lowest first (the
// diagnostic logger compares ordinals).
package io.sentry;

public enum SentryLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    FATAL
}
