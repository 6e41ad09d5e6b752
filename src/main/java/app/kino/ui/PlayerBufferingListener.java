/*
 * On each buffering update from the MediaPlayer, shows PlayVideoActivity's progress view. The
 * buffered percentage is ignored, and nothing in this listener hides the view again.
 */
package app.kino.ui;

import android.media.MediaPlayer;

import ru.obsavel.android.ui.activity.PlayVideoActivity;
import ru.tv1.kino.R;

public final class PlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final PlayVideoActivity activity;

    public PlayerBufferingListener(PlayVideoActivity playVideoActivity) {
        this.activity = playVideoActivity;
    }

    @Override // android.media.MediaPlayer.OnBufferingUpdateListener
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        boolean playbackFlag = PlayVideoActivity.getPlaybackFlag();
        // The value 0 is View.VISIBLE.
        this.activity.findViewById(R.id.progress).setVisibility(0);
    }
}
