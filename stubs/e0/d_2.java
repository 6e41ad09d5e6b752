// Stands in for androidx core's ContextCompat as shrunk into the app (e0.d_2): b = getColorStateList.
package e0;

import android.content.Context;
import android.content.res.ColorStateList;

public final class d_2 {
    private d_2() {
    }

    public static ColorStateList b(Context context, int id) {
        return androidx.core.content.ContextCompat.getColorStateList(context, id);
    }
}
