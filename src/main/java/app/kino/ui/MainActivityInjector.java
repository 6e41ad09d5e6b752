package app.kino.ui;

/**
 * Component type cast to in BaseSearchActivity.inject (MainActivity); the activity component implements it.
 */
public interface MainActivityInjector {
}
