/*
 * Activity-level component that ActivityRetainedComponent's builder creates on each build(). It
 * keeps the app component and the retained component that produced it, and passes them down. Its
 * fragment builder creates ExpandedCastActivityInjector objects with both of them plus this
 * component. Its view builder creates ViewComponentImpl objects with the app component alone. The
 * one class implements many activity, screen and billing injector interfaces at once.
 */
package app.di;

import androidx.fragment.app.Fragment;
import android.view.View;

import app.kino.ui.BaseActivityInjector;
import app.kino.ui.BaseComponent;
import app.kino.ui.MainActivityInjector;
import app.kino.ui.MovieActivityInjector;
import app.kino.ui.PageInjector;
import app.kino.ui.ScreenInjector;
import app.kino.ui.SettingsInjector;
import app.kino.ui.ViewInjector;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import entrypoints.ActivityEntryPoint;

import java.util.Collections;

import generated.ComponentMarker;

import injectors.ActivityInjector;

import ru.obsavel.android.cast.ExpandedCastActivity;
import ru.obsavel.android.cast.ExpandedCastActivity_GeneratedInjector;

import scopes.ActivityComponentType;

public final class ExpandedCastActivityComponent implements ActivityComponentType, dagger.hilt.android.internal.managers.h_2, dagger.hilt.android.internal.managers.m_2, ComponentMarker, ExpandedCastActivity_GeneratedInjector, ActivityInjector, ActivityEntryPoint, ScreenInjector, PageInjector, ViewInjector, BaseComponent, SettingsInjector, BaseActivityInjector, MainActivityInjector, MovieActivityInjector, app.kino.ui.PlayVideoInjector, app.billing.InAppBillingInjector {
    public final ActivityRetainedComponent activityComponent;
    /**
     * Same object as this; the anonymous fragment builder passes it to each
     * ExpandedCastActivityInjector it creates.
     */
    public final ExpandedCastActivityComponent self = this;
    public final AppComponent singletonComponent;

    public ExpandedCastActivityComponent(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = appComponent;
        this.activityComponent = activityRetainedComponent;
    }

    @Override
    public final void injectExpandedCastActivity(ExpandedCastActivity expandedCastActivity) {
    }

    /**
     * The app has no Hilt view models, so the factory-factory has none to build and hands every
     * request to the activity's own factory.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a new factory-factory rather than returning a shared one.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.emptyMap(), null);
    }

    /** Builds the component of a fragment of this activity. */
    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call makes a new builder, and each build() makes a new fragment component.
        // fragment() returns the builder itself without keeping the fragment, so the result does
        // not depend on which fragment was given.
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                return new ExpandedCastActivityInjector(singletonComponent, activityComponent, self);
            }
        };
    }

    /** Builds the component of a view of this activity. */
    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        // As with fragments, the view passed in is dropped. build() returns a new
        // ViewComponentImpl that receives only the app component, not this activity component or
        // the retained one.
        return new ViewComponentBuilder() {
            @Override
            public ViewComponentBuilder view(View view) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewComponent build() {
                return new ViewComponentImpl(singletonComponent);
            }
        };
    }
}
