package ru.obsavel.android.ui.activity;

// Implemented by the generated component that injects HiltComponentFragment.
public interface ActivityComponentEntryPoint {

}
