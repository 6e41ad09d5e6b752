package app.di;

import generated.ComponentMarker;
import pk.EntryPoint;

/**
 * A view's component: built by the activity component for a Hilt view (BadgeView), it keeps the
 * singleton component the view reads its dependencies from.
 */
public final class ViewComponentImpl implements dagger.hilt.android.components.ViewComponent, ComponentMarker, EntryPoint {
    public final AppComponent singletonComponent;

    public ViewComponentImpl(AppComponent appComponent) {
        // Kept so the view reads its dependencies from the singleton component; it holds nothing
        // view-scoped.
        this.singletonComponent = appComponent;
    }
}
