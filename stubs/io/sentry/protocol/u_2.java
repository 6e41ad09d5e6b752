// Stand-in for io.sentry.protocol.u_2 of the app's shrunk build: an exception of a Sentry event
// (SentryException); e is its stack trace.
package io.sentry.protocol;

public class u_2 {
    public b0_2 e;
}
