/*
 * Supplies a saved-state Bundle on demand: kind 0 takes it from ComponentActivity.d for the
 * activity, and every other kind takes it from i0_2.a for the owner.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.i0_2;

import state.SavedStateSource;

public final class f_2 implements SavedStateSource {
  public final int a;
  public final Object b;

  public f_2(int kind, Object owner) {
    a = kind;
    b = owner;
  }

  @Override
  public final Bundle a() {
    switch (a) {
      case 0:
        return ComponentActivity.d((ComponentActivity) b);
      default:
        return i0_2.a((i0_2) b);
    }
  }
}
