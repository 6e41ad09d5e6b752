/*
 * Switches the player between zoom and fit when a pinch gesture ends, based on the last scale step
 * seen.
 */
package app.kino.ui

import android.view.ScaleGestureDetector
import androidx.media3.ui.AspectRatioFrameLayout
import ru.obsavel.android.ui.activity.PlayVideoActivity

class VideoScaleListener(activity: PlayVideoActivity) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {
    /**
     * Starts at 0, so a gesture that ends without any onScale call selects fit.
     */
    private var scaleFactor = 0f
    private val activity: PlayVideoActivity

    init {
        this.activity = activity
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Keeps only the latest factor, which is relative to the previous scale event, so only the
        // final step's direction decides.
        scaleFactor = detector.scaleFactor
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // Returning true accepts the gesture, so onScale and onScaleEnd are delivered.
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        val player = activity.playerView
        if (player != null) {
            val playerView = player.playerView
            if (playerView != null) {
                // Above 1 means the fingers spread and zoom fills the view; 1 or less fits the
                // whole frame.
                if (scaleFactor > 1f) {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                } else {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                }
            }
        }
    }
}
