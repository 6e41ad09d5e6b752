package pool;

/** A pooled key: {@link #release()} hands it back to its pool once a map no longer needs it. */
public interface ConnectivityChecker {
    /**
     * After this the key belongs to its pool again and the map must not use it.
     */
    void release();
}
