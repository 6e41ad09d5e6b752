package inject;

/** Provides an instance. */
public interface InstanceProvider {
    /**
     * The interface does not say whether each call gives the same object.
     */
    Object get();
}
