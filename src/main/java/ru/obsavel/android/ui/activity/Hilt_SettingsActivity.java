package ru.obsavel.android.ui.activity;

import android.content.Context;

import contextaware.OnContextAvailableListener;

import hiltcore.Casts;
import hiltcore.ComponentHolder;

/**
 * Reuses BaseActivity's component and adds injection of SettingsActivity fields.
 */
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

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SettingsActivity_GeneratedInjector) ((ComponentHolder) Casts.cast(this)).generatedComponent()).injectSettingsActivity((SettingsActivity) Casts.cast(this));
    }
  }
}
