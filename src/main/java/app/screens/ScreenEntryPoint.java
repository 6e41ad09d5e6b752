package app.screens;

/**
 * Entry point of the screens into the activity component; it declares no members.
 */
public interface ScreenEntryPoint {
}
