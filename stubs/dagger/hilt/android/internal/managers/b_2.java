// Stand-in for Hilt's ActivityComponentManager as the app's shrunk build names it (b): builds the
// activity's component through the real manager, and b() gives the activity's saved-state holder
// (i_2).
package dagger.hilt.android.internal.managers;

import android.app.Activity;

public final class b_2 extends ActivityComponentManager {
    private i_2 holder;

    public b_2(Activity activity) {
        super(activity);
    }

    /** getSavedStateHandleHolder */
    public i_2 b() {
        if (holder == null) {
            holder = new i_2(getSavedStateHandleHolder());
        }
        return holder;
    }
}
