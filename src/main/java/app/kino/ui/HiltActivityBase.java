/*
 * Base activity that lazily creates one Hilt component manager per instance and exposes the
 * manager's generated component. The constructor registers a context-available listener for
 * injection. onCreate keeps the result of the manager's b() and fills its a field from the default
 * view-model creation extras when that field is null; onDestroy sets the field back to null. The
 * default view-model factory is wrapped by Hilt's activity factory.
 */
package app.kino.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.components.ComponentOwner;
import app.inject.ActivityRef;
import app.inject.ContextInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import ru.obsavel.android.ui.activity.PlayVideoActivity;

public abstract class HiltActivityBase extends ActivityRef implements ComponentOwner {
    public volatile dagger.hilt.android.internal.managers.b_2 componentHolder;
    public final Object lock = new Object();
    public boolean injected = false;
    public dagger.hilt.android.internal.managers.i_2 retainedComponent;

    public HiltActivityBase() {
        // The cast to PlayVideoActivity means that building a subclass that is not a
        // PlayVideoActivity throws ClassCastException.
        addOnContextAvailableListener(new ContextInjector((PlayVideoActivity) this, 3));
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
     * and the second null check under the lock stops two concurrent first calls from each creating
     * one.
     */
    public final dagger.hilt.android.internal.managers.b_2 componentManager() {
        if (this.componentHolder == null) {
            synchronized (this.lock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new dagger.hilt.android.internal.managers.b_2(this);
                }
            }
        }
        return this.componentHolder;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        dagger.hilt.android.internal.managers.i_2 componentNoExpose = componentManager().b();
        this.retainedComponent = componentNoExpose;
        if (componentNoExpose.a == null) {
            componentNoExpose.a(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.i_2 componentNoExpose = this.retainedComponent;
        if (componentNoExpose != null) {
            componentNoExpose.a = null;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getActivityFactory(this, factory);
    }
}
