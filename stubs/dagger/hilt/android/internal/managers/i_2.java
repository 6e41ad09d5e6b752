// Stand-in for Hilt's SavedStateHandleHolder as the app's shrunk build names it (i): field a holds
// the creation extras (null until set, and cleared on destroy); a(extras) sets them on the real
// holder too.
package dagger.hilt.android.internal.managers;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class i_2 {
    private final SavedStateHandleHolder holder;
    public CreationExtras a;

    public i_2(SavedStateHandleHolder holder) {
        this.holder = holder;
    }

    /** setExtras */
    public void a(CreationExtras extras) {
        this.a = extras;
        holder.setExtras(extras);
    }
}
