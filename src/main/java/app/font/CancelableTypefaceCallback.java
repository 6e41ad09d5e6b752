/*
 * Applies a font outcome through a TypefaceApplier unless cancelled is set: the failure override w
 * applies the fallback typeface kept at construction, and the success override x applies the
 * delivered font.
 */
package app.font;

import android.graphics.Typeface;

public final class CancelableTypefaceCallback extends com.bumptech.glide.c_2 {
  public final Typeface typeface;
  public final TypefaceApplier applier;

  public CancelableTypefaceCallback(TypefaceApplier applier, Typeface fallbackFont) {
    this.typeface = fallbackFont;
    this.applier = applier;
  }

  @Override
  public void w(int reason) {
    if (!cancelled) applier.apply(typeface);
  }

  @Override
  public void x(Typeface font, boolean fromCache) {
    if (cancelled) return;

    applier.apply(font);
  }

  public boolean cancelled;
}
