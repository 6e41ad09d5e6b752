/*
 * Sits between a font request and a caller's callback: each loaded font is first written into the
 * TextPaint through the TextAppearance, then handed to the delegate with the same synchronous
 * flag, while failures pass straight through.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class PaintFontCallback extends com.bumptech.glide.c_2 
{
  public final Context context;
  public final TextPaint paint;
  public final com.bumptech.glide.c_2 delegate;
  public final TextAppearance appearance;

  public PaintFontCallback(
      TextAppearance appearance,
      Context context,
      TextPaint paint,
      com.bumptech.glide.c_2 textAppearanceFontCallback) {
    this.appearance = appearance;
    this.context = context;
    this.paint = paint;
    this.delegate = textAppearanceFontCallback;
  }

  @Override
  public void w(int reason) {
    delegate.w(reason);
  }

  @Override
  public void x(Typeface tf, boolean fontResolvedSynchronously) {
    var tempTypeface = tf;
    // The paint is styled first, so the delegate sees it already updated.
    appearance.applyTypefaceToPaint(context, paint, tempTypeface);
    delegate.x(tempTypeface, fontResolvedSynchronously);
  }
}
