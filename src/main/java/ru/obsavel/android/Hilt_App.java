/*
 * Wires dependency injection into the application object: a component manager builds the app-wide
 * component from a module holding this instance, and onCreate injects the App subclass through it
 * before superclass startup runs.
 */
package ru.obsavel.android;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import hiltcore.Casts;
import hiltcore.ComponentHolder;

import hiltmodules.ApplicationContextModule;

import injection.App_GeneratedInjector;

public abstract class Hilt_App extends MultiDexApplication implements ComponentHolder {
  private final ApplicationComponentManager componentManager =
    new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
        return ru.obsavel.android.DaggerAppComponent.builder().applicationContextModule(new ApplicationContextModule(Hilt_App.this)).build();
      }
    });


  private boolean injected = false;

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }


  protected void inject() {
    if (!injected) {
      injected = true;
      ((App_GeneratedInjector) generatedComponent()).injectApp((App) Casts.cast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so injected fields are already set for the rest of
    // startup.
    inject();
    super.onCreate();
  }
}
