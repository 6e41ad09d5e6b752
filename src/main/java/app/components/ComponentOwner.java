package app.components;

/**
 * Owner of a generated dependency component (activities and fragments built lazily on Hilt).
 */
public interface ComponentOwner {
    Object generatedComponent();
}
