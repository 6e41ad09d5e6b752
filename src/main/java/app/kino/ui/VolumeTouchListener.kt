package app.kino.ui

import android.content.Context
import android.media.AudioManager
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import ru.obsavel.android.ui.activity.PlayVideoActivity

/**
 * Volume control by vertical swipes in the right fifth of the view.
 *
 * Relevant logic:
 *   - On ACTION_DOWN — saves Y position
 *   - On ACTION_MOVE above a 30px threshold — volume up/down
 *   - Passes every event on to the scale detector and the gesture detector
 */
class VolumeTouchListener(
    private val activity: PlayVideoActivity,
    private val gestureDetector: GestureDetector
) : View.OnTouchListener {

    private val audioManager: AudioManager =
        activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private var lastY = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val touchX = event.x
        val touchY = event.y
        // Integer division: a 1000px wide view gives 200 * 4 = 800, so only x >= 800 counts.
        if (touchX >= (view.width / 5) * 4) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> lastY = touchY
                MotionEvent.ACTION_MOVE -> {
                    val threshold = 30f
                    // Y grows downward, so moving the finger down lowers the volume.
                    if (touchY > lastY + threshold) {
                        audioManager.adjustStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI
                        )
                        // Resetting lastY makes each further 30px of travel one more volume step.
                        lastY = touchY
                    } else if (touchY < lastY - threshold) {
                        audioManager.adjustStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_SHOW_UI
                        )
                        lastY = touchY
                    }
                }
            }
        }
        (activity.scaleGestureDetector.value as ScaleGestureDetector).onTouchEvent(event)
        // Always reached, even after a volume step, so taps and pinches still work on the right
        // edge.
        gestureDetector.onTouchEvent(event)
        // false leaves the event to other handlers.
        return false
    }
}
