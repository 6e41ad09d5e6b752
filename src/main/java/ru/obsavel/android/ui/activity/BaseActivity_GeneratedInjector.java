package ru.obsavel.android.ui.activity;

/**
 * Hilt_BaseActivity.inject() casts the activity component to this type, so a component that injects
 * BaseActivity implements it.
 */
public interface BaseActivity_GeneratedInjector {
    void injectBaseActivity(BaseActivity baseActivity);
}
