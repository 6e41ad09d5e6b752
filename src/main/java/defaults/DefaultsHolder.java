package defaults;

/**
 * Holds the shared default instance; AppInitializer reads it to have this class initialized first.
 */
public final class DefaultsHolder {
    public static final Object DEFAULT = new Object();

    /**
     * No instances; only DEFAULT is used.
     */
    private DefaultsHolder() {
    }
}
