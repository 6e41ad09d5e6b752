package app.di;

import providers.ValueProvider;
import scopes.RetainedState;

/**
 * Each get() creates a new RetainedState.
 */
public final class ComponentFactory implements ValueProvider {

    @Override
    public final Object get() {
        return new RetainedState();
    }
}
