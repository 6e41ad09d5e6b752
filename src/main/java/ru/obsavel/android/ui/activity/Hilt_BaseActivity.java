/*
 * Supplies dependency injection for the base activity. A listener registered in the constructor
 * calls inject once the context exists. Injection goes through an activity component whose manager
 * is created on first use under double-checked locking. That component also serves the default
 * ViewModel factory.
 */
package ru.obsavel.android.ui.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import hilt.ComponentHolder;

public abstract class Hilt_BaseActivity extends AppCompatActivity implements ComponentHolder {

  /**
   * Declared volatile so publication of the manager is visible to threads that read it without
   * locking.
   */
  private volatile ActivityComponentManager cachedComponentManager;


  private final Object lock = new Object();

  private boolean injected = false;

  Hilt_BaseActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor, but invoked only when ComponentActivity.onCreate dispatches
    // context availability.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // The outer check skips the lock on the common path, and the inner check makes sure exactly
    // one manager is created under contention.
    if (cachedComponentManager == null) {
      synchronized (lock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * Protected so a subclass can supply a different manager; componentManager calls it at most once
   * per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * inject is protected, so the listener calls the most-derived override; the flag keeps this body
   * to a single run.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((BaseActivity_GeneratedInjector) generatedComponent()).injectBaseActivity((BaseActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
