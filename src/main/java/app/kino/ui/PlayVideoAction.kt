/*
 * Runs one of the player screen's follow-up UI steps as a Runnable, chosen by actionId;
 * PlayerGestureListener, for one, posts type 5 to videoContainer. Type 0 handles a playback
 * failure: it tracks retries in the static PlayVideoActivity.retryCount and picks either the
 * play-error dialog or the retry dialog. Type 1 shows the DRM error dialog, type 2 finishes the
 * activity, and every other type makes videoContainer visible. Each dialog passes its button and
 * dismiss handling to PlayVideoClickListener and PlayVideoDismissListener with a code that matches
 * that dialog.
 */
package app.kino.ui

import android.content.Context
import android.net.ConnectivityManager
import androidx.appcompat.app.AlertDialog
import ru.obsavel.android.ui.activity.PlayVideoActivity
import ru.tv1.kino.R

class PlayVideoAction(private val activity: PlayVideoActivity, private val actionId: Int) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> {
                // Skips the dialog when the activity is finishing, so nothing is shown over a
                // closing screen.
                if (!activity.isFinishing) {
                    // The network is checked only once retryCount is nonzero. Trace: the first
                    // failure shows the retry dialog and sets the count to 1. A second failure
                    // with the network up shows the play-error dialog and leaves the count at 1. A
                    // later failure while offline shows the retry dialog again and raises the
                    // count to 2.
                    if (PlayVideoActivity.retryCount != 0) {
                        val mManager =
                            activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        // activeNetworkInfo is null when no network is active, and that case falls
                        // through to the retry dialog.
                        val mInfo = mManager.activeNetworkInfo
                        if (mInfo != null && mInfo.isConnected && mInfo.isAvailable) {
                            val builder = AlertDialog.Builder(activity)
                                .setTitle(activity.getString(R.string.error_play_video_title))
                            val message = activity.getString(R.string.error_play_video_message)
                            builder.setMessage(message)
                            builder.setCancelable(true)
                            builder.setPositiveButton(
                                activity.getString(R.string.ok),
                                PlayVideoClickListener(activity, 2)
                            )
                            builder.setOnDismissListener(PlayVideoDismissListener(
                                activity,
                                2
                            ))
                            builder.show()
                            // Returns so that neither the retry dialog nor the retryCount
                            // increment below runs as well.
                            return
                        }
                    }
                    // A static counter shared by every PlayVideoActivity instance.
                    PlayVideoActivity.retryCount++
                    val builder = AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.error_play_video_title))
                    val message = activity.getString(R.string.error_dialog_retry_message)
                    builder.setMessage(message)
                    builder.setCancelable(true)
                    // Code 1 on both the dismiss handler and the button ties them to the retry
                    // dialog.
                    builder.setOnDismissListener(PlayVideoDismissListener(
                        activity,
                        1
                    ))
                    builder.setPositiveButton(
                        activity.getString(R.string.ok),
                        PlayVideoClickListener(activity, 1)
                    )
                    builder.show()
                }
            }
            1 -> {
                if (!activity.isFinishing) {
                    val builder = AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.error_play_video_title))
                    val message = activity.getString(R.string.error_dialog_drm_message)
                    builder.setMessage(message)
                    builder.setCancelable(true)
                    // Code 0 on both handlers marks the DRM dialog.
                    builder.setOnDismissListener(PlayVideoDismissListener(activity, 0))
                    builder.setPositiveButton(
                        activity.getString(R.string.ok),
                        PlayVideoClickListener(activity, 0)
                    )
                    builder.show()
                }
            }
            2 -> {
                activity.finish()
            }
            // Visibility 0 is View.VISIBLE. Types 3 and 4 and every other value do the same,
            // including the type 5 that is posted after a zoom change.
            3 -> activity.videoContainer!!.visibility = 0
            4 -> activity.videoContainer!!.visibility = 0
            else -> activity.videoContainer!!.visibility = 0
        }
    }
}
