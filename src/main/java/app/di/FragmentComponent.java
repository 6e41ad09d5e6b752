/*
 * Fragment-level component holding only the app component, adding nothing beyond the interfaces it
 * implements.
 */
package app.di;

import generated.ComponentMarker;
import injection.FragmentInjector;

public final class FragmentComponent implements ComponentMarker, dagger.hilt.android.components.FragmentComponent, FragmentInjector {
    public final AppComponent singletonComponent;

    public FragmentComponent(AppComponent appComponent) {
        this.singletonComponent = appComponent;
    }
}
