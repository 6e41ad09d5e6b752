/*
 * Injects the HMS billing activity as soon as its context becomes available, using an activity
 * component held by a lazily created, lock-guarded component manager. The same component backs the
 * default ViewModel factory.
 */
package ru.obsavel.android.hms;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import hilt.ComponentHolder;

public abstract class Hilt_HMSBillingActivity extends AppCompatActivity implements ComponentHolder {

  /**
   * Volatile so a thread that skips the lock in componentManager still sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager;


  private final Object lock = new Object();

  private boolean injected = false;

  Hilt_HMSBillingActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // ComponentActivity invokes this listener from its onCreate, so injection happens when the
    // subclass calls super.onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked locking: the outer check avoids taking the lock after creation, and the inner
    // one stops two racing threads from each building a manager.
    if (cachedComponentManager == null) {
      synchronized (lock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }


 protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so ViewModels created for this activity can receive injected
    // dependencies.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The flag makes repeat calls no-ops, so fields are injected once per instance.
    if (!injected) {
      injected = true;
      ((HMSBillingActivity_GeneratedInjector) generatedComponent()).injectHMSBillingActivity((HMSBillingActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
