package app.kino.ui;

/**
 * Component type cast to in BaseActivity.inject; the activity component implements it.
 */
public interface BaseActivityInjector {
}
