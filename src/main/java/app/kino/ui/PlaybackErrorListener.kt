/*
 * Answers a MediaPlayer error by posting a PlayVideoAction, with code 1 for a DRM episode and 0
 * otherwise. Returning true marks the error as handled.
 */
package app.kino.ui

import android.media.MediaPlayer
import ru.obsavel.android.ui.activity.PlayVideoActivity

class PlaybackErrorListener(val activity: PlayVideoActivity) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        if (activity.episode != null && activity.episode!!.isDRM) {
            activity.handler!!.post(PlayVideoAction(activity, 1))
        } else {
            activity.handler!!.post(PlayVideoAction(activity, 0))
        }
        return true
    }
}
