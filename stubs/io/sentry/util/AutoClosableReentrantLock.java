// Stands in for Sentry's io.sentry.util.AutoClosableReentrantLock (Sentry is not on the classpath). a()
// (the shrunk acquire) locks and gives a token whose close() unlocks.
package io.sentry.util;

import io.sentry.ISentryLifecycleToken;
import java.util.concurrent.locks.ReentrantLock;

public class AutoClosableReentrantLock extends ReentrantLock {
    public ISentryLifecycleToken a() {
        lock();
        return this::unlock;
    }
}
