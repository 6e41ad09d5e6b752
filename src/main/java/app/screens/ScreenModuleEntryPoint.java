package app.screens;

/**
 * Entry point of the screen modules into the activity component; it declares no members.
 */
public interface ScreenModuleEntryPoint {
}
