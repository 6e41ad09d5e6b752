/*
 * Builds tinted drawables. a() tints with the theme's colorForeground attribute. b() tints either
 * with a color-state-list resource or with a single color, from which it derives an enabled and a
 * not-enabled entry.
 */
package com.google.android.gms.cast.framework.media.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public abstract class k_2 {
    public static final v7.b_2 a = new v7.b_2("WidgetUtil", null);

    public static Drawable a(Context context, int tintListRes, int drawableRes) {
        return b(context, tintListRes, drawableRes, android.R.attr.colorForeground, 0);
    }

    // Tints the drawable with the given color list, or else with a color from the theme attribute
    // or color resource, shown at half alpha while disabled.
    public static Drawable b(Context context, int tintListRes, int drawableRes, int colorAttr, int colorRes) {
        ColorStateList colorStateList;
        // mutate() gives this drawable its own state, so the tint does not change other drawables
        // loaded from the same resource.
        Drawable mutate = context.getResources().getDrawable(drawableRes).mutate();
        // SRC_IN applies the tint color only where the drawable itself has pixels.
        mutate.setTintMode(PorterDuff.Mode.SRC_IN);
        int color;
        // A nonzero list resource takes priority, and colorAttr and colorRes are then ignored.
        if (tintListRes != 0) {
            colorStateList = e0.d_2.b(context, tintListRes);
        } else {
            // A zero colorAttr falls back to colorRes, so a nonzero color needs one of the two to
            // be set.
            if (colorAttr != 0) {
                TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{colorAttr});
                color = obtainStyledAttributes.getColor(0, 0);
                // The typed array is recycled right after its single color is read.
                obtainStyledAttributes.recycle();
            } else {
                color = context.getColor(colorRes);
            }
            // State sets are matched in order, so the enabled entry comes first; the second entry
            // is the same color passed through g0.a_2.h with 128.
            ColorStateList colorStateList2 = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-16842910}}, new int[]{color, g0.a_2.h(color, 128)});
            colorStateList = colorStateList2;
        }
        mutate.setTintList(colorStateList);
        return mutate;
    }
}
