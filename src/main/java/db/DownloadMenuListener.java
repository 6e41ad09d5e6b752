package db;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import providers.ValueProvider;

/**
 * A set filled from providers: providers added before values exists wait in pendingProviders;
 * once values is made, every pending provider is resolved into it.
 */
public class DownloadMenuListener {
    public volatile Set<Object> values;
    public final Set<ValueProvider> pendingProviders = Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<>());

    public synchronized Set<Object> get() {
        // The set is built on the first get only; providers are resolved then, not when they are
        // added.
        if (values == null) {
            values = Collections.synchronizedSet(new HashSet<>());
            for (ValueProvider provider : pendingProviders) {
                values.add(provider.get());
            }
            pendingProviders.clear();
        }
        // A read-only view of the live set, not a copy.
        return Collections.unmodifiableSet(values);
    }
}
