// Stand-in for Sentry's io.sentry.android.core.performance.TimeSpan (obfuscated h): a span of the
// app's start, given by its start and stop times on the uptime clock.
package io.sentry.android.core.performance;

public class h_2 {
    /** Start on the uptime clock, in ms; 0 while not started. */
    public long c = 0;
    /** Stop on the uptime clock, in ms; 0 while not stopped. */
    public long d = 0;

    /** Sets the start time (uptime ms). */
    public void e(long uptimeMillis) {
        this.c = uptimeMillis;
    }

    /** Stops the span now. */
    public void stop(long uptimeMillis) {
        this.d = uptimeMillis;
    }

    public long getDurationMs() {
        return (c == 0 || d == 0) ? 0 : d - c;
    }
}
