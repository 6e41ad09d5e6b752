/*
 * Injects the settings activity when its context becomes available. The component it uses comes
 * from this object cast to ComponentHolder.
 */
package ru.obsavel.android.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import hilt.ComponentHolder;

public abstract class Hilt_SettingsActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_SettingsActivity() {
    super();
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

  protected void inject() {
    if (!injected) {
      // Both casts are plain casts, so the call throws ClassCastException unless the object is a
      // SettingsActivity and implements ComponentHolder.
      injected = true;
      ((SettingsActivity_GeneratedInjector) ((ComponentHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSettingsActivity((SettingsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
