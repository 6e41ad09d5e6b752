package scopes;

/**
 * The state kept for an activity across configuration changes; a new one is made for each retained
 * component.
 */
public final class RetainedState {
}
