/*
 * Interprets gestures for two screens chosen by actionId. Type 0 casts target to PlayVideoActivity
 * and type 1 casts it to DownloadsSwipeCallback; for any other type, each override falls back to
 * the SimpleOnGestureListener default. For the player, onDown and onDoubleTap split the view into
 * left and right quarters and a middle band. They compare the activity's lastTapTime against a 400
 * ms window to tell repeated taps from single ones. Side taps go to seekByTap, which keeps the tap
 * count and direction in the activity, updates the seconds label and seeks. Middle taps toggle the
 * controller, and a middle double tap in landscape toggles zoom.
 */
package app.kino.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import app.screens.DownloadsFragment
import app.screens.DownloadsSwipeCallback
import swipe.SwipeToDeleteListener
import recycler.ListItem
import ru.obsavel.android.ui.activity.PlayVideoActivity
import ru.tv1.kino.R

/**
 * Gesture listener shared by two screens:
 *   type 0: player taps — seek by tapping the side quarters, double tap in the middle toggles zoom
 *   type 1: taps on the revealed swipe buttons of the downloads list
 */
class PlayerGestureListener(private val actionId: Int, target: Any) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Stored as Any and cast on each call, so a target that does not match actionId fails with
     * ClassCastException.
     */
    private val target: Any = target

    override fun onDown(e: MotionEvent): Boolean {
        if (actionId != 0) {
            return super.onDown(e)
        }
        val event = e
        val activity = target as PlayVideoActivity
        val x0 = event.x
        val width = activity.playerView!!.width
        // Middle-band test: with width 1000, an x from 250 to 750 inclusive takes this branch,
        // while an x above 750 or below 250 falls through to the seek logic.
        if (!(x0 > width - activity.playerView!!.width / 4)) {
            val x = event.x
            if (!(x < activity.playerView!!.width / 4)) {
                // A middle tap more than 400 ms after the previous tap toggles the player
                // controller; a quicker one only refreshes lastTapTime.
                if (System.currentTimeMillis() - activity.lastTapTime > 400L && event.action == MotionEvent.ACTION_DOWN) {
                    activity.playerView?.let {
                        val view = it.playerView
                        view.useController = !view.useController
                    }
                }
                activity.lastTapTime = System.currentTimeMillis()
                return false
            }
        }
        // A side tap within 400 ms of the previous tap counts as a repeated seek tap.
        if (System.currentTimeMillis() - activity.lastTapTime < 400L) {
            seekByTap(event)
            activity.lastTapTime = System.currentTimeMillis()
            return false
        }
        // A slower side tap toggles the controller, like a middle tap. A gap of exactly 400 ms
        // matches neither test and only updates lastTapTime.
        if (System.currentTimeMillis() - activity.lastTapTime > 400L) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                activity.playerView?.let {
                    val view = it.playerView
                    view.useController = !view.useController
                }
            }
        }
        activity.lastTapTime = System.currentTimeMillis()
        return false
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (actionId != 0) {
            return super.onDoubleTap(e)
        }
        val event = e
        val activity = target as PlayVideoActivity
        val x0 = event.x
        val width = activity.playerView!!.width
        if (!(x0 > width - activity.playerView!!.width / 4)) {
            val x = event.x
            if (!(x < activity.playerView!!.width / 4)) {
                // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so zoom toggles only in
                // landscape.
                if (activity.resources.configuration.orientation == 2) {
                    val x1 = event.x
                    val width1 = activity.playerView!!.width
                    // These bounds are strict, so with width 1000 a tap at exactly x = 250 or x =
                    // 750 passes the outer check but does not toggle zoom.
                    if (x1 < width1 - activity.playerView!!.width / 4) {
                        val x2 = event.x
                        if (x2 > activity.playerView!!.width / 4) {
                            activity.zoomed = !activity.zoomed
                            if (activity.zoomed) {
                                activity.playerView?.setScaleType(ImageView.ScaleType.CENTER_CROP)
                            } else {
                                activity.playerView?.setScaleType(ImageView.ScaleType.FIT_CENTER)
                            }
                            // Hides the container and posts PlayVideoAction type 5, which makes it
                            // visible again when the view's queue runs that task, after the scale
                            // type has changed.
                            activity.videoContainer!!.visibility = View.GONE
                            activity.videoContainer!!.post(PlayVideoAction(activity, 5))
                        }
                    }
                }
                return false
            }
        }
        // A side-quarter double tap seeks only if more than 400 ms have passed since lastTapTime;
        // otherwise it does nothing.
        if (System.currentTimeMillis() - activity.lastTapTime > 400L) {
            seekByTap(event)
            return false
        }
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (actionId != 1) {
            return super.onSingleTapConfirmed(e)
        }
        val event2 = e
        val listener = target as DownloadsSwipeCallback
        // Finds the first pending item whose drawn bounds contain the tap; items with no bounds
        // are skipped.
        for (item in listener.pendingItems) {
            val x = event2.x
            val y = event2.y
            val rect = item.bounds
            if (rect == null || !rect.contains(x, y)) {
                // Did not hit this item; skip
            } else {
                val holder = item.source
                val position = item.position
                // source is a pair of the DownloadsFragment and the list item. The swipe is
                // forwarded only when the fragment's adapter implements SwipeToDeleteListener.
                val fragment = holder.first as DownloadsFragment
                val adapter = fragment.recyclerView?.adapter
                if (adapter is SwipeToDeleteListener) {
                    val listHolder = holder.second as ListItem
                    adapter.onItemSwiped(listHolder, position)
                }
                // Stops at the first hit, so overlapping bounds trigger only one swipe.
                break
            }
        }
        // Reports the tap as consumed even when no item was hit.
        return true
    }

    /**
     * Any x past a quarter of the width counts as forward here. The tap count grows while taps
     * keep the same direction within 400 ms and the position is above 0. A change of direction or
     * a position of 0 hides both labels and restarts the count at 1.
     */
    fun seekByTap(event: MotionEvent) {
        val activity = target as PlayVideoActivity
        val seekStep = activity.seekStep
        val handler = activity.seekHandler
        val lastForward = activity.tapForward
        // tapForward is null before the first seek, and null never equals the Boolean, so the
        // first tap always resets the count.
        if (lastForward == (event.x > activity.playerView!!.width / 4) && activity.playerView!!.currentPosition > 0) {
            if (System.currentTimeMillis() - activity.lastTapTime < 400L) {
                // Near the start, at most one step in, a repeated forward tap keeps counting,
                // while a backward tap restarts the count at 1.
                if (activity.playerView!!.currentPosition <= seekStep) {
                    val forward = activity.tapForward ?: (event.x < activity.playerView!!.width / 4)
                    if (!forward) {
                        activity.seekTapCount = 1
                    } else {
                        activity.seekTapCount += 1
                    }
                } else {
                    activity.seekTapCount += 1
                }
            } else {
                activity.seekTapCount = 1
            }
        } else {
            PlayVideoActivity.animateSeekLabel(activity, activity.viewForward, 0)
            PlayVideoActivity.animateSeekLabel(activity, activity.viewBackward, 0)
            activity.seekTapCount = 1
        }
        activity.tapForward = event.x > activity.playerView!!.width / 4
        // Label seconds, traced: a seekStep of 10000 ms on the third tap gives 10000 / 1000 * 3 =
        // 30. Integer division drops any sub-second part of the step.
        val skipTime = seekStep / 1000 * activity.seekTapCount
        activity.lastTapTime = System.currentTimeMillis()
        if (activity.tapForward!!) {
            activity.viewForward.text = skipTime.toString() + " " + activity.resources.getString(R.string.seconds)
        } else {
            activity.viewBackward.text = skipTime.toString() + " " + activity.resources.getString(R.string.seconds)
        }
        // Drops every pending callback on seekHandler, so delayed label tasks from earlier taps
        // cannot fire after this one.
        handler.removeCallbacksAndMessages(null)
        val width = activity.playerView!!.width
        // Only the outer quarters actually seek. Each tap moves playback by one seekStep, and the
        // count affects only the label.
        if (event.x > width - activity.playerView!!.width / 4) {
            val view = activity.viewForward
            handler.postDelayed(PlayVideoDelayedTask(activity, view, 0), 400L)
            handler.post(PlayVideoDelayedTask(activity, view, 1))
            activity.seekForwardBy(seekStep)
        } else if (event.x < activity.playerView!!.width / 4) {
            val view = activity.viewBackward
            handler.postDelayed(PlayVideoDelayedTask(activity, view, 2), 400L)
            handler.post(PlayVideoDelayedTask(activity, view, 3))
            // The backward seek is clamped at 0, so position 3000 with a 10000 step goes to 0.
            var nextPosition = activity.playerView!!.currentPosition - seekStep
            if (nextPosition < 0) {
                nextPosition = 0
            }
            activity.playerView?.seekTo(nextPosition)
        }
    }
}
