package app.components;

/**
 * Owner of a generated dependency component (activities and fragments built lazily on Hilt).
 */
public interface ComponentOwner extends dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Returns Object, so callers cast it to the component interface they need.
     */
    @Override
    Object generatedComponent();
}
