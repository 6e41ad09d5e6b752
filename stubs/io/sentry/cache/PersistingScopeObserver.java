// Stands in for Sentry's io.sentry.cache.PersistingScopeObserver (Sentry is not on the classpath), with the
// shrunk members io.sentry.v3 kinds 11-16 use: a the options, b the lazily made breadcrumb queue, e(value,
// name) stores a scope value, a(name) deletes it. Values are kept in memory, not written to disk.
package io.sentry.cache;

import io.sentry.SentryOptions;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PersistingScopeObserver {
    public final SentryOptions a;
    public final Lazy b;
    private final Map<String, Object> stored = new ConcurrentHashMap<>();

    public PersistingScopeObserver(SentryOptions options) {
        this.a = options;
        this.b = new Lazy(options.getMaxQueueSize());
    }

    public void e(Object value, String name) {
        stored.put(name, value);
    }

    public void a(String name) {
        stored.remove(name);
    }

    public Object get(String name) {
        return stored.get(name);
    }

    /** The breadcrumb queue, made on first use. */
    public static final class Lazy {
        private final int maxSize;
        private io.sentry.cache.tape.f_2 queue;

        Lazy(int maxSize) {
            this.maxSize = maxSize;
        }

        public synchronized Object a() {
            if (queue == null) {
                queue = new io.sentry.cache.tape.f_2(maxSize);
            }
            return queue;
        }
    }
}
