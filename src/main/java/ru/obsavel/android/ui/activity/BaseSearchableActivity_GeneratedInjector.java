package ru.obsavel.android.ui.activity;

/**
 * Hilt_BaseSearchableActivity.inject() casts the activity component to this type, so a component that injects
 * BaseSearchableActivity implements it.
 */
public interface BaseSearchableActivity_GeneratedInjector {
    void injectBaseSearchableActivity(BaseSearchableActivity baseSearchableActivity);
}
