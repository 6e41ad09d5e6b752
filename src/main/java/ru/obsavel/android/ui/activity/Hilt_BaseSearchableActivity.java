/*
 * Injects the searchable base activity when its context becomes available. It borrows the
 * component from an ancestor by treating this object as a ComponentHolder.
 */
package ru.obsavel.android.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import hilt.ComponentHolder;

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

  protected void inject() {
    if (!injected) {
      // The cast to ComponentHolder throws ClassCastException unless some ancestor implements that
      // interface.
      injected = true;
      ((BaseSearchableActivity_GeneratedInjector) ((ComponentHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBaseSearchableActivity((BaseSearchableActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
