// Stands in for appcompat's CascadingMenuPopup as the shrunk build names it (l.f_2): the parts its
// item-hover listener uses (app/core2/MultiHandler, app.measurement.y1_2).
package l;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class f_2 {
    /** Posts the delayed submenu opens, with the hovered menu as token. */
    public final Handler f = new Handler(Looper.getMainLooper());
    /** The menu levels being shown, outermost first. */
    public final List<e_2> h = new ArrayList<>();
    /** Set while a deeper level is closed for a hover, so the close is not animated. */
    public boolean shouldCloseImmediately;
}
