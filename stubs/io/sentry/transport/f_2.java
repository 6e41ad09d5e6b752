// Stands in for io.sentry.transport.f_2 of the app's shrunk build: Sentry's ICurrentDateProvider,
// the clock that timestamps are read from (io.sentry.k5_2 answers with SystemClock.uptimeMillis).
package io.sentry.transport;

public interface f_2 {
    long b();
}
