/*
 * Listener that calls MainActivity.inject() once the activity's context becomes available. Both
 * variant values lead to the same call, so the variant does not change what happens.
 */
package app.kino.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import ru.obsavel.android.ui.activity.MainActivity;

public final class MainActivityContextListener implements OnContextAvailableListener {
    public final int variant;
    public final MainActivity activity;

    public MainActivityContextListener(MainActivity mainActivity, int func) {
        this.variant = func;
        this.activity = mainActivity;
    }

    @Override
    public final void onContextAvailable(Context ctx) {
        switch (variant) {
            case 0:
                this.activity.inject();
                return;
            default:
                this.activity.inject();
                return;
        }
    }
}
