// Stands in for Sentry's obfuscated io.sentry.z (EnvelopeSender): the sender of cached envelopes, holding
// the scopes, serializer, logger, flush timeout and queue size it was built with.
package io.sentry;

public final class z_2 {
    public final y0_2 a;
    public final ISerializer b;
    public final ILogger c;
    public final long d;
    public final int e;

    public z_2(y0_2 scopes, ISerializer serializer, ILogger logger, long flushTimeoutMillis, int maxQueueSize) {
        this.a = scopes;
        this.b = serializer;
        this.c = logger;
        this.d = flushTimeoutMillis;
        this.e = maxQueueSize;
    }
}
