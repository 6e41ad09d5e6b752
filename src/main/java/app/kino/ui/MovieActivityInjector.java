package app.kino.ui;

/**
 * Component type cast to in MovieActivityBase.inject; the activity component implements it.
 */
public interface MovieActivityInjector {
}
