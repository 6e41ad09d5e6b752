package generated;

/**
 * An object that builds and keeps a dependency component; the Application hands out its
 * singleton component through it.
 */
public interface ComponentOwner extends dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Returns Object, so callers cast it to the component interface they need.
     */
    @Override
    Object generatedComponent();
}
