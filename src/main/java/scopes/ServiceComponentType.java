package scopes;

/**
 * Marks the component that injects services; it declares no members.
 */
public interface ServiceComponentType {
}
