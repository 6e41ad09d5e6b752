/*
 * Dialog button handler for PlayVideoActivity. For any button and any variant, it reads the
 * activity's playback flag and then finishes the activity.
 */
package app.kino.ui;

import android.content.DialogInterface;

import ru.obsavel.android.ui.activity.PlayVideoActivity;

public final class PlayVideoClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final PlayVideoActivity activity;

    public PlayVideoClickListener(PlayVideoActivity playVideoActivity, int func) {
        this.variant = func;
        this.activity = playVideoActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.variant;
        PlayVideoActivity playVideoActivity = this.activity;
        // All three branches run the same steps, so variants 0 and 1 and every other value behave
        // alike; the which argument is not read.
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
