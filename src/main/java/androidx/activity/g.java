/*
 * Forwards context-available events to ComponentActivity.c for the stored activity, without using
 * the context passed in.
 */
package androidx.activity;

import android.content.Context;

import listeners.ContextAvailableListener;

public final class g implements ContextAvailableListener {
  public final ComponentActivity a;

  public g(ComponentActivity a) {
    this.a = a;
  }

  @Override
  public final void onContextAvailable(Context context) {
    ComponentActivity.c(a);
  }
}
