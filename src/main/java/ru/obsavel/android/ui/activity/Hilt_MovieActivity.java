/*
 * Injects the movie activity when its context becomes available. The component is obtained by
 * treating this instance as a ComponentHolder.
 */
package ru.obsavel.android.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import hilt.ComponentHolder;

public abstract class Hilt_MovieActivity extends ListenerActivity {
  private boolean injected = false;

   Hilt_MovieActivity() {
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
      // The ComponentHolder cast fails with ClassCastException unless an ancestor of
      // ListenerActivity implements that interface.
      injected = true;
      ((MovieActivity_GeneratedInjector) ((ComponentHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMovieActivity((MovieActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
