/*
 * Runs once MediaPlayer reports the source ready. It resets the retry counter. When an episode is
 * loaded or test mode is on, it applies the saved quality, and in test mode it also schedules a
 * follow-up task. The progress view is hidden in every case.
 */
package app.kino.ui

import android.content.Context
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import storage.SessionManager
import io.sentry.v3
import ru.obsavel.android.ui.activity.PlayVideoActivity
import ru.tv1.kino.R

class PlaybackPreparedListener(val activity: PlayVideoActivity, val url: String) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        // retryCount is static on PlayVideoActivity, so a successful prepare resets it for every
        // instance.
        PlayVideoActivity.retryCount = 0
        if (activity.episode != null || activity.isTestMode) {
            // applyQuality is a one-shot flag. The saved index picks an entry of quality_items, so
            // index 1 selects the second string. Clearing the flag leaves later prepares at the
            // current quality.
            if (activity.applyQuality) {
                val playerView = activity.playerView
                if (playerView != null) {
                    val qualityStrings = activity.resources.getStringArray(R.array.quality_items)
                    playerView.setQuality(qualityStrings[SessionManager.instanceHolder.getInstance()!!.getQualityIndex()])
                }
                activity.applyQuality = false
            }
            if (activity.isTestMode) {
                Toast.makeText(activity, R.string.test_video_toast, Toast.LENGTH_LONG).show()
                val connectivityManager = activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    activeNetworkInfo.isAvailable
                }
                // After the toast is shown, a v3 built with the activity, code 21 and this url is
                // posted 15000 ms later.
                activity.handler!!.postDelayed(v3(activity, 21, url), 15000L)
            }
        }
        activity.findViewById<View>(R.id.progress)?.visibility = View.GONE
    }
}
