package app.di;

import app.kino.ui.BaseComponent;
import app.kino.ui.PageInjector;
import app.kino.ui.ScreenInjector;
import app.kino.ui.SettingsInjector;
import app.kino.ui.ViewInjector;

import entrypoints.ActivityEntryPoint;

import generated.ComponentMarker;

import injectors.ActivityInjector;

import ru.obsavel.android.cast.ExpandedCastActivity;
import ru.obsavel.android.cast.ExpandedCastActivity_GeneratedInjector;

import scopes.ActivityComponentType;

/**
 * Activity-scope component that implements many injector interfaces; it keeps the app and retained
 * components as parents.
 */
public final class ExpandedCastActivityComponent implements ActivityComponentType, dagger.hilt.android.internal.managers.h_2, dagger.hilt.android.internal.managers.m_2, ComponentMarker, ExpandedCastActivity_GeneratedInjector, ActivityInjector, ActivityEntryPoint, ScreenInjector, PageInjector, ViewInjector, BaseComponent, SettingsInjector {
    public final ActivityRetainedComponent activityComponent;
    /**
     * Refers to itself so code sharing this object's layout can reach the component.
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
}
