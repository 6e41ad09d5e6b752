/*
 * Immutable holder of three ints and an ErrorHandler, all set once in the constructor.
 */
package androidx.activity;

import handlers.ErrorHandler;

public final class e0_2 {
  public final int a;
  public final int b;
  public final int c;
  public final ErrorHandler d;

  public e0_2(int a, int b, int c, ErrorHandler d) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
  }
}
