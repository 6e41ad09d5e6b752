// Stands in for the obfuscated helper class l8.g (guava Ints.asList, a defensive byte-array copy and
// AppCompatResources.getDrawable in the shipped build); only the members the app calls.
package l8;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.common.primitives.Ints;

import java.util.List;

public final class g {
    private g() {
    }

    /** The given ints as a list. */
    public static List<Integer> c(int... values) {
        return Ints.asList(values);
    }

    /** A copy of the bytes, so later changes to the argument do not show; null stays null. */
    public static byte[] h(byte[] bytes) {
        return bytes == null ? null : bytes.clone();
    }

    /** The drawable of a resource id, vector drawables included. */
    public static Drawable r(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
