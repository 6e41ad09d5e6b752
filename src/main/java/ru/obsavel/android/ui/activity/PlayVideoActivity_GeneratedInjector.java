package ru.obsavel.android.ui.activity;

/**
 * Hilt_PlayVideoActivity.inject() casts the activity component to this type, so a component that injects
 * PlayVideoActivity implements it.
 */
public interface PlayVideoActivity_GeneratedInjector {
    void injectPlayVideoActivity(PlayVideoActivity playVideoActivity);
}
