/*
 * Decides what follows when playback completes. In test mode, a run with a positive duration marks
 * the stream type as checked in preferences and reports RESULT_OK. Every completion then saves the
 * position. It then plays the next item, loads the next episode, tries the fallback source, or
 * finishes the activity.
 */
package app.kino.ui

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkInfo
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.ui.activity.PlayVideoActivity
import storage.SessionManager as AppPreferences
import java.util.concurrent.TimeUnit

class PlayerCompletionListener(val activity: PlayVideoActivity, val streamUrl: String?) :
    MediaPlayer.OnCompletionListener
{
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        if (activity.isTestMode) {
            // A zero or negative duration leaves both flags and the result untouched.
            if (activity.playerView!!.duration > 0) {
                val cm: ConnectivityManager = activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo: NetworkInfo? = cm.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    activeNetworkInfo.isAvailable
                }
                val preferences = AppPreferences.instanceHolder.getInstance()!!

                when {
                    // streamUrl must be non-null here. A URL containing m3u8 sets hls_checked, and
                    // any other URL sets drm_checked.
                    streamUrl!!.contains("m3u8") -> {
                        preferences.saveBoolean("hls_checked", true)
                    }
                    else -> {
                        preferences.saveBoolean("drm_checked", true)
                    }
                }

                activity.setResult(Activity.RESULT_OK)
            }
        }

        val next: Episode? = activity.nextEpisode()
        // Progress is saved on every completion, before any episode switch.
        activity.saveProgress(activity.episode, activity.playerView!!.currentPosition)

        // Within the last minute of playback, autoplay continues with the next item.
        if (activity.autoPlay && activity.episode!=null && activity.playerView!!.duration > 0 && activity.playerView!!.currentPosition > 0 && activity.playerView!!.currentPosition >= activity.playerView!!.duration - TimeUnit.MINUTES.toMillis(1)
            && AppPreferences.instanceHolder.getInstance()!!.getBooleanSafe("video.autoplay_index", true)) {
            // Example: a duration of 2,700,000 ms gives a threshold of 2,640,000 ms, so position
            // 2,650,000 qualifies while 2,500,000 falls through. This branch and the next also
            // need video.autoplay_index, which defaults to true.
            activity.playNext()
        } else if (activity.episode!=null && next!=null && activity.playerView!!.duration > 0 && activity.playerView!!.currentPosition > 0 && activity.playerView!!.currentPosition >= activity.playerView!!.duration - TimeUnit.MINUTES.toMillis(1)
            && AppPreferences.instanceHolder.getInstance()!!.getBooleanSafe("video.autoplay_index", true)) {
            // Without autoPlay, a known next episode is loaded in place. If neither branch
            // applies, the fallback source is tried, and the activity finishes when it cannot
            // play.
            activity.episode = next
            activity.updateTitles()
            activity.loadSource()
        } else if (!activity.tryPlaySource(activity.fallbackSource)) activity.finish()
    }
}
