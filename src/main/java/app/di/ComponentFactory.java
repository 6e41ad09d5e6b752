package app.di;

import providers.ValueProvider;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

/**
 * Each get() creates a new retained lifecycle (Hilt's RetainedLifecycleImpl).
 */
public final class ComponentFactory implements ValueProvider {

    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
