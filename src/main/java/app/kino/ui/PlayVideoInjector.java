package app.kino.ui;

/**
 * Component type cast to when the player screen is injected (ContextInjector kind 3); the activity
 * component implements it.
 */
public interface PlayVideoInjector {
}
