// Stand-in for io.sentry.z4_2 of the app's shrunk build: Sentry's SentryLevel under its shrunk
// name (diagnostic and event levels, lowest first).
package io.sentry;

public enum z4_2 {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    FATAL
}
