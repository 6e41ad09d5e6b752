/*
 * Stateless Source implementation exposed as one shared instance.
 */
package app.io.source;

public final class NullSink implements Source {
    public static final NullSink INSTANCE = new NullSink();
}
