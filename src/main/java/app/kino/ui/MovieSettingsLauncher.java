/*
 * Runnable bound to MovieActivity that opens a settings screen. Variant 0 starts SettingsActivity,
 * and every other variant starts AccountPreferenceActivity. Each uses a plain explicit intent with
 * no extras and no request code.
 */
package app.kino.ui;

import android.content.Context;
import android.content.Intent;

import ru.obsavel.android.ui.activity.AccountPreferenceActivity;
import ru.obsavel.android.ui.activity.MovieActivity;
import ru.obsavel.android.ui.activity.SettingsActivity;

public final class MovieSettingsLauncher implements Runnable {
    public final int variant;
    public final MovieActivity activity;

    public MovieSettingsLauncher(MovieActivity movieActivity, int func) {
        this.variant = func;
        this.activity = movieActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        // The activity serves both as the context that starts the screen and as the context the
        // intent is built from.
        Context context = this.activity;
        switch (i) {
            case 0:
                int DEFAULT_REQUEST_CODE = MovieActivity.DEFAULT_REQUEST_CODE;
                context.startActivity(new Intent(context, SettingsActivity.class));
                break;
            default:
                int DEFAULT_REQUEST_CODE2 = MovieActivity.DEFAULT_REQUEST_CODE;
                context.startActivity(new Intent(context, AccountPreferenceActivity.class));
                break;
        }
    }
}
