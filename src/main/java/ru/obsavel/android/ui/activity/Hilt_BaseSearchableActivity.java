package ru.obsavel.android.ui.activity;

import android.content.Context;

import contextaware.OnContextAvailableListener;

import hiltcore.Casts;
import hiltcore.ComponentHolder;

/**
 * Reuses the component from BaseActivity and adds injection of BaseSearchableActivity fields.
 */
public abstract class Hilt_BaseSearchableActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_BaseSearchableActivity() {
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
      ((BaseSearchableActivity_GeneratedInjector) ((ComponentHolder) Casts.cast(this)).generatedComponent()).injectBaseSearchableActivity((BaseSearchableActivity) Casts.cast(this));
    }
  }
}
