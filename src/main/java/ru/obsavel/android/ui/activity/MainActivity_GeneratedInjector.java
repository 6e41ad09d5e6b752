package ru.obsavel.android.ui.activity;

/**
 * Hilt_MainActivity.inject() casts the activity component to this type, so a component that injects
 * MainActivity implements it.
 */
public interface MainActivity_GeneratedInjector {
    /**
     * The component calls this to fill the main activity's members.
     */
    void injectMainActivity(MainActivity mainActivity);
}
