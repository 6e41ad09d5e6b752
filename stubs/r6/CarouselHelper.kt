// Stands in for the gravity snap helper of the obfuscated r6 package (a snap-helper library the
// app bundles, not served here). Only the members HorizontalCarouselView calls.
package r6

import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import snap.EdgeSnapHelper
import kotlin.math.abs
import kotlin.math.max

class CarouselHelper : EdgeSnapHelper(Gravity.START) {
    /** Milliseconds the snap scroll takes per inch. */
    private var msPerInch = 100f
    /** Longest fling in pixels; -1 means no limit. */
    private var maxFlingDistance = -1
    /** Longest fling as a share of the list's size; -1 means no limit. */
    private var maxFlingFraction = -1f
    private var decoration: StringUtil? = null

    fun setMaxFlingVelocity(msPerInch: Float) {
        this.msPerInch = msPerInch
    }

    fun setMinPosition(distance: Int) {
        maxFlingDistance = distance
    }

    fun setSpeed(fraction: Float) {
        maxFlingFraction = fraction
    }

    fun setDecoration(decoration: StringUtil?) {
        this.decoration = decoration
    }

    fun setGravity(gravity: Int) {
        edgeGravity = gravity
    }

    override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray {
        val out = super.calculateScrollDistance(velocityX, velocityY)
        val rv = recyclerView ?: return out
        val limit = when {
            maxFlingDistance != -1 -> maxFlingDistance
            maxFlingFraction != -1f -> (max(rv.width, rv.height) * maxFlingFraction).toInt()
            else -> return out
        }
        out[0] = out[0].coerceIn(-limit, limit)
        out[1] = out[1].coerceIn(-limit, limit)
        return out
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        val rv = recyclerView
        if (rv == null || layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) return null
        return object : LinearSmoothScroller(rv.context) {
            override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
                val distances = calculateDistanceToFinalSnap(layoutManager, targetView)
                val time = calculateTimeForDeceleration(max(abs(distances[0]), abs(distances[1])))
                if (time > 0) action.update(distances[0], distances[1], time, mDecelerateInterpolator)
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                msPerInch / displayMetrics.densityDpi
        }
    }
}
