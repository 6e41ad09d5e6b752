package app.font;

import app.update.AppUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.TypedValue;
import android.util.Xml;

import fonts.FontResources;

import org.xmlpull.v1.XmlPullParser;

/**
 * A class that describes a text appearance set, which contains a number of specific text appearance
 * values.
 */
public final class TextAppearance {
  public boolean fontLoaded = false;
  public Typeface typeface;
  public final float shadowDx;
  public final float shadowDy;
  public final float shadowRadius;
  public final ColorStateList shadowColor;
  public final ColorStateList textColor;

  public TextAppearance(Context context, int id) {
    var ta = context.obtainStyledAttributes(id, widget.Styleables.TEXT_APPEARANCE);
    textSize = ta.getDimension(0 /* textSize */, 0);

    textColor = AppUtils.readColorStateList(context, ta, 3 /* textColor */);
    AppUtils.readColorStateList(context, ta, 4);
    AppUtils.readColorStateList(context, ta, 5);

    textStyle = ta.getInt(2 /* textStyle */, Typeface.NORMAL);
    systemFamilyIndex = ta.getInt(1 /* typeface */, 1);

    int resIndex = 12;
    // Attribute 12 wins when present; otherwise the family comes from attribute 10.
    if (!ta.hasValue(resIndex)) {
      resIndex = 10;
    }
    fontResId = ta.getResourceId(resIndex, 0);

    // Cache the font family name
    fontFamily = ta.getString(resIndex);

    ta.getBoolean(14, false);

    shadowColor = AppUtils.readColorStateList(context, ta, 6 /* shadowColor */);
    shadowDx = ta.getFloat(7 /* shadowDx */, 0);
    shadowDy = ta.getFloat(8 /* shadowDy */, 0);
    shadowRadius = ta.getFloat(9 /* shadowRadius */, 0);
    ta.recycle();

    ta = context.obtainStyledAttributes(id, theme.ThemeStyleables.TEXT_APPEARANCE);
    // Kept apart from the value so an explicit 0 still overrides the paint while an unset one
    // leaves it alone.
    hasLetterSpacing = ta.hasValue(/* letterSpacing */ 0);
    letterSpacing = ta.getFloat(0 /* letterSpacing */, 0);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // fontVariationSettings
      fontVariationSettings = ta.getString(ta.hasValue(3) ? 3 : 1);
    }

    ta.recycle();
  }

  public float textSize;
  public final String fontFamily;
  public final boolean hasLetterSpacing;
  public final float letterSpacing;

  /**
   * Keeps an existing typeface, then tries the family name, then the system family index: 1 sans
   * serif, 2 serif, 3 monospace, anything else the default face. The last step always leaves a
   * non-null typeface.
   */
  public void resolveTypeface() 
  {
    if (typeface == null && fontFamily != null) {
      typeface = Typeface.create(fontFamily, textStyle);
    }

    if (typeface == null) 
    {
      switch (systemFamilyIndex) 
      {
        case 1:
          typeface = Typeface.SANS_SERIF;
          break;
        case 2:
          typeface = Typeface.SERIF;
          break;
        case 3:
          typeface = Typeface.MONOSPACE;
          break;
        default:
          typeface = Typeface.DEFAULT;
      }
      typeface = Typeface.create(typeface, textStyle);
    }
  }

  public void requestFont(Context context, final com.bumptech.glide.c_2 textAppearanceFontCallback) 
  {
    // A synchronous load is tried first; only when it fails is a fallback typeface resolved.
    if (!tryLoadFontSync(context)) {
      resolveTypeface();
    }

    // With no font resource there is nothing to load, so the callback fires synchronously with the
    // resolved typeface.
    if (fontResId == 0) {
      fontLoaded = true;
    }
    if (fontLoaded) {
      textAppearanceFontCallback.x(typeface, /* fontResolvedSynchronously= */ true);
      return;
    }

    try 
    {
      fonts.FontCallback callback = new FontLoadCallback(this, textAppearanceFontCallback);
      // A restricted context cannot load resources, so the request fails with code -4 through the
      // callback instead.
      if (context.isRestricted()) {
        callback.failAsync(-4);
        return;
      }
      FontResources.loadFont(context, fontResId, new TypedValue(), 0, callback, false, false);
    }
    catch (Resources.NotFoundException unused) {
      fontLoaded = true;
      textAppearanceFontCallback.w(1);
    } catch (Exception e) {
      fontLoaded = true;
      textAppearanceFontCallback.w(FAIL_CALLBACK_FONT_RESOLVE_ERROR);
    }
  }

  public boolean fontLookupAttempted = false;

  public boolean tryLoadFontSync(Context context) 
  {
    // Returns at once once the font is settled, whether it loaded or failed.
    if (fontLoaded) {
      return true;
    }

    if (fontResId != 0) {
      // Blocking load with no callback; a restricted context skips it and counts as null.
      Typeface typeface = context.isRestricted()
          ? null
          : FontResources.loadFont(
              context,
              fontResId,
              new TypedValue(),
              0,
              /*callback*/ null,
              false,
              true);
      if (typeface != null) {
        this.typeface = typeface;
        fontLoaded = true;
        return true;
      }
      // The XML family lookup runs at most once per instance.
      if (!fontLookupAttempted) {
        fontLookupAttempted = true;
        Resources res = context.getResources();
        String fontFamily = null;
        // Only resources of type font are parsed; the first font-family tag supplies attribute 7
        // as a family name.
        if (fontResId != 0 && res.getResourceTypeName(fontResId).equals("font")) {
          try {
            XmlPullParser parser = res.getXml(fontResId);
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
              if (parser.getEventType() == XmlPullParser.START_TAG
                  && parser.getName().equals("font-family")) {
                TypedArray ta = res.obtainAttributes(Xml.asAttributeSet(parser), fontres.FontStyleables.FONT_FAMILY);
                fontFamily = ta.getString(7);
                ta.recycle();
                break;
              }
              parser.next();
            }
          } catch (Throwable e) {
            // Any parse error just means no family name.
            fontFamily = null;
          }
        }
        if (fontFamily != null) {
          Typeface familyTypeface = Typeface.create(fontFamily, 0);
          // An unknown family name yields Typeface.DEFAULT, which is treated as not found.
          if (familyTypeface != Typeface.DEFAULT) {
            typeface = Typeface.create(familyTypeface, textStyle);
          }
        }
        // This is the local from the blocking load, null unless the family lookup set it.
        if (typeface != null) {
          this.typeface = typeface;
          fontLoaded = true;
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Updates a {@link Paint} and {@link TextPaint} with the
   * styles and typeface described within this {@link TextAppearance}. In addition to applying any
   * font specific styles within this {@link TextAppearance}, certain base styles such as text color
   * and text size will also be applied.
   *
   * <p>If a font is not currently available, a font request will start and the appropriate styles
   * will be applied when available.
   *
   * @param context     A valid context.
   * @param paint       An instance of {@link Paint} that will be updated.
   * @param callback A callback for receiving updates when the font has been resolved.
   */
  public void applyDrawState(
      Context context, TextPaint paint, com.bumptech.glide.c_2 callback) {
    applyFontToPaint(context, paint, callback);

    var textColor = this.textColor;
    // Uses the color for the paint's drawable state, or black when no text color is set.
    paint.setColor(
        textColor != null
            ? textColor.getColorForState(paint.drawableState, textColor.getDefaultColor())
            : Color.BLACK);

    float shadowRadius = this.shadowRadius;
    float shadowDx = this.shadowDx;
    float shadowDy = this.shadowDy;
    // Without a shadow color the color stays 0, which is fully transparent.
    int shadowColor = 0;
    var colorStateList = this.shadowColor;
    if (colorStateList != null) {
      shadowColor =
          colorStateList.getColorForState(paint.drawableState, colorStateList.getDefaultColor());
    }

    paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
  }

  /**
   * Updates a {@link Paint} with the styles and typeface described within this {@link
   * TextAppearance}.
   *
   * <p>If a font is not currently available, a font request will start and the appropriate styles
   * will be applied when available.
   *
   * @param context     A valid context.
   * @param textPaint   An instance of {@link Paint} that will be updated.
   * @param callback A callback for receiving updates when the font has been resolved.
   */
  public void applyFontToPaint(Context context, TextPaint textPaint, com.bumptech.glide.c_2 callback) 
  {
    // Fast path when the font is already available; otherwise the paint gets a provisional
    // typeface now and the request replaces it later.
    if (tryLoadFontSync(context) && fontLoaded && typeface != null) {
      applyTypefaceToPaint(context, textPaint, typeface);
      return;
    }
    resolveTypeface();
    applyTypefaceToPaint(context, textPaint, typeface);
    requestFont(context, new PaintFontCallback(this, context, textPaint, callback));
  }

  public void applyTypefaceToPaint(Context context, TextPaint textPaint, Typeface typeface) {
    // Applies the configuration's font weight adjustment when there is one; otherwise the given
    // typeface is used as is.
    var tempTypeface =
        PlatformCompatUtils.createWeightedTypeface(context.getResources().getConfiguration(), typeface);
    if (tempTypeface != null) {
      typeface = tempTypeface;
    }
    textPaint.setTypeface(typeface);
    // Styles asked for but missing from the face are faked. Example: textStyle BOLD_ITALIC (3) on
    // a bold face (1) gives 2, so italic is skewed and bold is not faked.
    int fake = textStyle & ~typeface.getStyle();
    textPaint.setFakeBoldText((fake & Typeface.BOLD) != 0);
    textPaint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
    textPaint.setTextSize(textSize);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Also applied when null.
      textPaint.setFontVariationSettings(fontVariationSettings);
    }

    if (hasLetterSpacing) {
      textPaint.setLetterSpacing(letterSpacing);
    }
  }

  public final int textStyle;
  public final int systemFamilyIndex;
  public final int fontResId;

  public String fontVariationSettings;

  private static final int FAIL_CALLBACK_FONT_RESOLVE_ERROR = -3;
}
