/*
 * findSnapView picks the edge item, or its neighbour when less than half of the edge item shows.
 * calculateDistanceToFinalSnap then returns how far to scroll so that item's edge meets the list's
 * padded edge.
 */
package snap

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a list's items to one edge instead of the centre: Gravity.START/LEFT/TOP snap the first
 * visible item to the list's start, Gravity.END/RIGHT/BOTTOM the last one to its end. An item
 * less than half visible gives its place to its neighbour; at the list's far end nothing snaps
 * back.
 */
open class EdgeSnapHelper(gravity: Int) : LinearSnapHelper() {

    /**
     * Any gravity other than START, LEFT or TOP snaps to the end.
     */
    protected var edgeGravity: Int = gravity

    protected var recyclerView: RecyclerView? = null

    private var horizontalHelper: OrientationHelper? = null
    private var verticalHelper: OrientationHelper? = null

    /**
     * Use this rather than attachToRecyclerView alone, so the list is also kept in recyclerView.
     */
    fun attachTo(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        attachToRecyclerView(recyclerView)
    }

    private val snapsToStart: Boolean
        get() = edgeGravity == Gravity.START || edgeGravity == Gravity.LEFT || edgeGravity == Gravity.TOP

    /**
     * Returns {dx, dy}, with 0 on an axis the layout manager can't scroll. For example, snapping
     * to start with the target's decorated start at 120 and start padding 16 gives dx 104.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distance(targetView, helper(layoutManager, true))
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distance(targetView, helper(layoutManager, false))
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Other layout managers fall back to LinearSnapHelper's centre snapping.
        if (layoutManager !is LinearLayoutManager) return super.findSnapView(layoutManager)
        val helper = helper(layoutManager, layoutManager.canScrollHorizontally())
        val edgePosition: Int
        val endReached: Boolean
        if (snapsToStart) {
            edgePosition = layoutManager.findFirstVisibleItemPosition()
            // When the last item is fully shown the list is at its far end, so returning null
            // leaves it there instead of pulling it back.
            endReached = layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
        } else {
            edgePosition = layoutManager.findLastVisibleItemPosition()
            endReached = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        }
        if (edgePosition == RecyclerView.NO_POSITION || endReached) return null
        val child = layoutManager.findViewByPosition(edgePosition) ?: return null
        // Pixels of the edge item inside the padded area; for start, measured from its decorated
        // end back to the padded start.
        val visible = if (snapsToStart) {
            helper.getDecoratedEnd(child) - helper.startAfterPadding
        } else {
            helper.endAfterPadding - helper.getDecoratedStart(child)
        }
        // A 300 px item with 120 px visible fails 120 >= 150, so the next item is snapped instead.
        // A non-positive value also falls through.
        if (visible > 0 && visible >= helper.getDecoratedMeasurement(child) / 2) return child
        // Null when the neighbour isn't laid out, which means no snap.
        return layoutManager.findViewByPosition(if (snapsToStart) edgePosition + 1 else edgePosition - 1)
    }

    private fun distance(view: View, helper: OrientationHelper): Int =
        if (snapsToStart) helper.getDecoratedStart(view) - helper.startAfterPadding
        else helper.getDecoratedEnd(view) - helper.endAfterPadding

    /**
     * Helpers are cached per axis and rebuilt only when the layout manager changes.
     */
    private fun helper(layoutManager: RecyclerView.LayoutManager, horizontal: Boolean): OrientationHelper {
        if (horizontal) {
            val h = horizontalHelper
            if (h != null && h.layoutManager === layoutManager) return h
            return OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
        }
        val v = verticalHelper
        if (v != null && v.layoutManager === layoutManager) return v
        return OrientationHelper.createVerticalHelper(layoutManager).also { verticalHelper = it }
    }
}
