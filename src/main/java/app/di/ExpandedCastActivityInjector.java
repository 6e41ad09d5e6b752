/*
 * Fragment-level component created by ExpandedCastActivityComponent's fragment builder. It is
 * typed as Hilt's FragmentComponent plus the collection and search fragment injectors, and keeps
 * the app component as singletonComponent.
 */
package app.di;

import app.screens.CollectionFragmentComponent;
import app.screens.SearchFragment_GeneratedInjector;

public final class ExpandedCastActivityInjector extends BaseActivity implements dagger.hilt.android.components.FragmentComponent, CollectionFragmentComponent, SearchFragment_GeneratedInjector {
    public final AppComponent singletonComponent;

    public ExpandedCastActivityInjector(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent, ExpandedCastActivityComponent expandedCastActivityComponent) {
        this.singletonComponent = appComponent;
    }
}
