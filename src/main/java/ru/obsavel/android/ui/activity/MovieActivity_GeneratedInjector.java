package ru.obsavel.android.ui.activity;

/**
 * Hilt_MovieActivity.inject() casts the activity component to this type, so a component that injects
 * MovieActivity implements it.
 */
public interface MovieActivity_GeneratedInjector {
    /**
     * The component calls this to fill the movie activity's members.
     */
    void injectMovieActivity(MovieActivity movieActivity);
}
