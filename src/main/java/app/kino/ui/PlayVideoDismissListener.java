/*
 * Dismiss handler for dialogs shown by PlayVideoActivity. However the dialog is dismissed, it
 * reads the playback flag and finishes the activity.
 */
package app.kino.ui;

import android.content.DialogInterface;

import ru.obsavel.android.ui.activity.PlayVideoActivity;

public final class PlayVideoDismissListener implements DialogInterface.OnDismissListener {
    public final int variant;
    public final PlayVideoActivity activity;

    public PlayVideoDismissListener(PlayVideoActivity playVideoActivity, int func) {
        this.variant = func;
        this.activity = playVideoActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.variant;
        PlayVideoActivity playVideoActivity = this.activity;
        // Variants 0 and 1 and every other value share the same steps, and the dialog argument is
        // never read.
        switch (i) {
            case 0: {
                boolean playbackFlag = PlayVideoActivity.getPlaybackFlag();
                playVideoActivity.finish();
                break;
            }
            case 1: {
                boolean playbackFlag = PlayVideoActivity.getPlaybackFlag();
                playVideoActivity.finish();
                break;
            }
            default: {
                boolean playbackFlag = PlayVideoActivity.getPlaybackFlag();
                playVideoActivity.finish();
                break;
            }
        }
    }
}
