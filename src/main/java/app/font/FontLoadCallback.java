/*
 * Passes fonts.FontCallback results into a TextAppearance and a delegate: a retrieved font is
 * re-created with the appearance's textStyle, stored as its typeface and passed on, while a
 * failure only forwards the reason. Both paths set fontLoaded, so later tryLoadFontSync calls
 * return true without reloading.
 */
package app.font;

import android.graphics.Typeface;

public final class FontLoadCallback extends fonts.FontCallback {
  public final TextAppearance appearance;
  public final com.bumptech.glide.c_2 delegate;

  public FontLoadCallback(TextAppearance appearance, com.bumptech.glide.c_2 delegate) {
    this.appearance = appearance;
    this.delegate = delegate;
  }

  @Override
  public void onFontRetrievalFailed(int reason) {
    appearance.fontLoaded = true;
    delegate.w(reason);
  }

  @Override
  public void onFontRetrieved(Typeface resolvedFont) {
    var resolvedTypeface = Typeface.create(resolvedFont, appearance.textStyle);
    appearance.typeface = resolvedTypeface;
    appearance.fontLoaded = true;
    delegate.x(resolvedTypeface, false);
  }
}
