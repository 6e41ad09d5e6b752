/*
 * Base activity for the expanded cast controller screen that wires in dependency injection and
 * saved-state handling. The constructor registers a listener, so inject runs once a context
 * becomes available; inject then casts the generated component to the injector interface and fills
 * the activity's fields once. onCreate takes the saved-state handle holder from the component
 * manager, and onDestroy clears it. The component manager is created lazily and shared by
 * generatedComponent and componentManager, so every path uses the same component.
 */
package ru.obsavel.android.cast;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ExpandedCastActivity extends ExpandedControllerActivity implements GeneratedComponentManager {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards against a second injection if inject is called again.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_ExpandedCastActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        SavedStateHandleHolder savedStateHandleHolder2 = activityComponentManager().getSavedStateHandleHolder();
        this.savedStateHandleHolder = savedStateHandleHolder2;
        // An invalid holder is given the activity's default creation extras before use.
        if (savedStateHandleHolder2.isInvalid()) {
            savedStateHandleHolder2.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public GeneratedComponentManager componentManager() {
        return activityComponentManager();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models come from the injection framework.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ExpandedCastActivity_GeneratedInjector) generatedComponent()).injectExpandedCastActivity((ExpandedCastActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder2 = this.savedStateHandleHolder;
        // The holder stays null if onCreate never reached initSavedStateHandleHolder, so the check
        // avoids a NullPointerException.
        if (savedStateHandleHolder2 != null) {
            savedStateHandleHolder2.clear();
        }
    }

    public final ActivityComponentManager activityComponentManager() {
        // The volatile field plus a second check inside the lock mean only one manager is created,
        // even with concurrent callers.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}
