package app.di;

import components.FragmentEntryPoint;
import generated.ComponentMarker;
import injection.FragmentInjector;

/**
 * Fragment component that keeps only the app component.
 */
public final class FragmentComponent implements ComponentMarker, FragmentEntryPoint, FragmentInjector {
    public final AppComponent singletonComponent;

    public FragmentComponent(AppComponent appComponent) {
        this.singletonComponent = appComponent;
    }
}
