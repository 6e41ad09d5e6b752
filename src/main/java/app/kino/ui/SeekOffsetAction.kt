/*
 * A function object that jumps playback by 15000 ms: type 0 seeks forward through seekForwardBy,
 * and any other type seeks back, clamped at 0, so position 9000 becomes 0.
 */
package app.kino.ui

import ru.obsavel.android.ui.activity.PlayVideoActivity

class SeekOffsetAction(private val activity: PlayVideoActivity, private val actionId: Int) : () -> Unit {

    override fun invoke() {
        when (actionId) {
            0 -> {
                activity.seekForwardBy(15000)
            }
            else -> {
                var nextPosition = activity.playerView!!.currentPosition - 15000
                if (nextPosition < 0) {
                    nextPosition = 0
                }
                activity.playerView?.seekTo(nextPosition)
            }
        }
    }
}
