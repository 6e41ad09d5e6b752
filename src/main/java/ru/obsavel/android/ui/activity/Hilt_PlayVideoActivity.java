/*
 * Injects the video playback activity as soon as its context is available. The activity component
 * comes from a manager that is created lazily and guarded by a private lock. The default ViewModel
 * factory is routed through the same component.
 */
package ru.obsavel.android.ui.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import hilt.ComponentHolder;

public abstract class Hilt_PlayVideoActivity extends AppCompatActivity implements ComponentHolder {

  /**
   * Volatile so the fast-path read in componentManager sees the manager's construction completed.
   */
  private volatile ActivityComponentManager cachedComponentManager;


  private final Object lock = new Object();

  private boolean injected = false;

  Hilt_PlayVideoActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Invoked from ComponentActivity.onCreate, so injected fields are ready once super.onCreate
    // returns.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // If two threads see null, the synchronized block lets only the first create the manager, and
    // the second finds it set on its recheck.
    if (cachedComponentManager == null) {
      synchronized (lock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Combines Hilt's activity factory with the platform default so injected ViewModels resolve
    // against this activity's component.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The flag ensures injection runs at most once per activity instance.
    if (!injected) {
      injected = true;
      ((PlayVideoActivity_GeneratedInjector) generatedComponent()).injectPlayVideoActivity((PlayVideoActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
