// Stands in for Sentry's io.sentry.ISentryLifecycleToken (Sentry is not on the classpath): closing it
// releases the lock it was taken from.
package io.sentry;

public interface ISentryLifecycleToken extends AutoCloseable {
    @Override
    void close();
}
