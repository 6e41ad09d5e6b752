package pk;

/**
 * A view's entry point: BadgeView casts its view component to it.
 */
public interface EntryPoint {
}
