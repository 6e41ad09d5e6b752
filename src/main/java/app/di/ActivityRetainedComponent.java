package app.di;

import generated.ComponentMarker;
import providers.CachedProvider;
import providers.ValueProvider;

/**
 * Retained across configuration changes; the view builder provider is cached.
 */
public final class ActivityRetainedComponent implements dagger.hilt.android.internal.managers.a_2, dagger.hilt.android.internal.managers.e_2, ComponentMarker {
    public final ActivityRetainedComponent self;
    public final AppComponent singletonComponent;
    public final ValueProvider viewComponentBuilderProvider;

    public ActivityRetainedComponent(AppComponent appComponent) {
        this.self = this;
        this.singletonComponent = appComponent;
        // CachedProvider makes the factory run at most once.
        this.viewComponentBuilderProvider = CachedProvider.of(new ComponentFactory());
    }
}
