package ru.obsavel.android.ui.activity;

/**
 * Hilt_SettingsActivity.inject() casts the activity component to this type, so a component that injects
 * SettingsActivity implements it.
 */
public interface SettingsActivity_GeneratedInjector {
    /**
     * The component calls this to fill the settings activity's members.
     */
    void injectSettingsActivity(SettingsActivity settingsActivity);
}
