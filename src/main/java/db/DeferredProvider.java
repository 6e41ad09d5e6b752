package db;

import dispatch.DownloadConfirmListener;
import providers.ValueProvider;

/**
 * A provider whose delegate is supplied later, once: until then it is EMPTY (gives null), and a
 * listener may wait for it in handler.
 */
public class DeferredProvider implements ValueProvider {
    public static final ValueProvider EMPTY = () -> null;

    /**
     * Volatile, so a delegate set on one thread is seen by get on any other.
     */
    public volatile ValueProvider delegate = EMPTY;
    public DownloadConfirmListener handler;

    @Override
    public Object get() {
        return delegate.get();
    }
}
