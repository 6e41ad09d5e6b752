package providers;

/**
 * Wraps a provider so that it is asked once: the first value is kept and returned to every later
 * call (double-checked, so two threads never build two values).
 */
public final class CachedProvider implements ValueProvider {
    /**
     * A private sentinel rather than null, so a null from the delegate is kept like any other
     * value.
     */
    private static final Object UNSET = new Object();

    private ValueProvider delegate;
    /**
     * Volatile so the unlocked first read sees a fully published value.
     */
    private volatile Object value = UNSET;

    private CachedProvider(ValueProvider delegate) {
        this.delegate = delegate;
    }

    public static ValueProvider of(ValueProvider provider) {
        return provider instanceof CachedProvider ? provider : new CachedProvider(provider);
    }

    @Override
    public Object get() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    result = delegate.get();
                    value = result;
                    // The wrapped provider is not needed once the value is kept.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
