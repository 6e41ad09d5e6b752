package app.kino.ui;

/**
 * An activity injector the activity component implements; it declares no members.
 */
public interface ViewInjector {
}
