/*
 * Single-method target that receives the typeface to use.
 */
package app.font;

import android.graphics.Typeface;

public interface TypefaceApplier {
  void apply(Typeface tf);
}
