/*
 * Interface the generated component is cast to for injecting the activity.
 */
package ru.obsavel.android.cast;

public interface ExpandedCastActivity_GeneratedInjector {
    void injectExpandedCastActivity(ExpandedCastActivity expandedCastActivity);
}
