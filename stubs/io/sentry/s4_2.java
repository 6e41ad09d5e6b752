// Stand-in for io.sentry.s4_2 of the app's shrunk build: a Sentry event (SentryEvent) with the
// members the app reads: a (event id), c() its exceptions (protocol.u_2), d() its threads
// (protocol.d0_2).
package io.sentry;

import java.util.List;

public class s4_2 {
    public Object a;
    public List<io.sentry.protocol.u_2> exceptions;
    public List<io.sentry.protocol.d0_2> threads;

    public List<io.sentry.protocol.u_2> c() {
        return exceptions;
    }

    public List<io.sentry.protocol.d0_2> d() {
        return threads;
    }
}
