// Stand-in for io.sentry.protocol.d0_2 of the app's shrunk build: a thread of a Sentry event
// (SentryThread); i is its stack trace.
package io.sentry.protocol;

public class d0_2 {
    public b0_2 i;
}
