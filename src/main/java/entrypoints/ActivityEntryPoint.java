package entrypoints;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The activity component's entry point for view model factories: Hilt's default factories read
 * the activity's factory-factory through it.
 */
public interface ActivityEntryPoint extends DefaultViewModelFactories.ActivityEntryPoint {
}
