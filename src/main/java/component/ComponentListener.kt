package component

import android.app.Activity
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import ru.obsavel.android.player.core.ui.PlayerView

/**
 * Passes the player's events to the listeners the screen set on the PlayerView: ready (once per
 * prepared stream), buffering, ended and errors, and keeps the view's isAttached flag equal to
 * "is playing". Nothing is passed on once the activity is finishing.
 */
class ComponentListener(private val view: PlayerView, private val activity: Activity) : Player.Listener {

    /**
     * Set at the first READY and cleared on IDLE or an error, so onPrepared fires once per stream.
     */
    private var prepared = false

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (activity.isFinishing) return
        when (playbackState) {
            Player.STATE_READY -> if (!prepared) {
                prepared = true
                view.getOnPreparedListener()?.onPrepared()
            }
            Player.STATE_BUFFERING -> view.getOnBufferingListener()?.onBuffering()
            Player.STATE_ENDED -> view.getOnCompleteListener()?.onComplete()
            // After IDLE, the next READY reports onPrepared again.
            Player.STATE_IDLE -> prepared = false
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        view.isAttached = isPlaying
    }

    override fun onPlayerError(error: PlaybackException) {
        // Reset even when finishing, so the flag never stays set past an error.
        prepared = false
        if (activity.isFinishing) return
        view.getOnErrorListener()?.onError()
    }
}
