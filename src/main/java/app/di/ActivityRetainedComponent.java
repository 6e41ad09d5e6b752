/*
 * Activity-retained component that holds the app component and hands out activity components and a
 * retained lifecycle. Its activity builder creates an ExpandedCastActivityComponent wired to this
 * component and the app component. The lifecycle comes from a provider built over
 * ComponentFactory, which makes a new RetainedLifecycleImpl each time its get() runs.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import generated.ComponentMarker;
import providers.CachedProvider;
import providers.ValueProvider;

public final class ActivityRetainedComponent implements dagger.hilt.android.internal.managers.a_2, dagger.hilt.android.internal.managers.e_2, ComponentMarker, dagger.hilt.android.components.ActivityRetainedComponent {
    public final ActivityRetainedComponent self;
    public final AppComponent singletonComponent;
    public final ValueProvider viewComponentBuilderProvider;

    public ActivityRetainedComponent(AppComponent appComponent) {
        this.self = this;
        this.singletonComponent = appComponent;
        this.viewComponentBuilderProvider = CachedProvider.of(new ComponentFactory());
    }

    /** Builds the component of one activity under this retained component. */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // Each call returns a fresh builder, and each build() returns a new activity component;
        // activity() drops its argument and returns the builder for chaining.
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityComponent build() {
                return new ExpandedCastActivityComponent(singletonComponent, self);
            }
        };
    }

    /** The lifecycle cleared when the retained component's activity is finished. */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast holds because ComponentFactory's get() only ever returns RetainedLifecycleImpl
        // objects.
        return (ActivityRetainedLifecycle) viewComponentBuilderProvider.get();
    }
}
