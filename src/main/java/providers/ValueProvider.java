package providers;

/**
 * Supplies a value on each call to get().
 */
public interface ValueProvider {
    /**
     * Each call may build a new value; CachedProvider.of gives one shared value.
     */
    Object get();
}
