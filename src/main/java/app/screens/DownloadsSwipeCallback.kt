/*
 * Gives download rows a left swipe that reveals red action panels behind the row, here a single
 * delete icon. ItemTouchHelper asks getMovementFlags which rows may move, then calls onChildDraw
 * on each frame of the swipe. That method lazily builds the TouchTarget list for the row's
 * position, scales the row's travel, paints the panels and writes each panel's bounds and position
 * back onto its TouchTarget. When a swipe completes, onSwiped keeps the swiped row's targets in
 * pendingItems, clears the per-position cache and queues the previously swiped row so
 * flushRemovals can make the adapter rebind it.
 */
package app.screens

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.GestureDetector
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.download.DurationFormatter
import app.download.RemovalQueue
import app.download.TouchTarget
import app.kino.ui.PlayerGestureListener
import ru.obsavel.android.ui.adapter.DownloadsEpisodesAdapter
import ru.obsavel.android.ui.adapter.DownloadsListAdapter
import ru.tv1.kino.R
import java.util.ArrayList
import java.util.HashMap

class DownloadsSwipeCallback(private val fragment: DownloadsFragment, context: Context) : ItemTouchHelper.Callback() {

    var recyclerView: RecyclerView? = null
    private val swipeDirs = ItemTouchHelper.LEFT
    /**
     * Targets of the last swiped row, copied in onSwiped; the copy holds the same TouchTarget
     * objects, so bounds written while drawing are visible through it.
     */
    var pendingItems = ArrayList<TouchTarget>()
    /**
     * Fraction of row width past which ItemTouchHelper counts a drag as a swipe; only ever set to
     * 0.5 here.
     */
    private var swipeThreshold = 0.5f
    /**
     * Adapter position of the last swiped row, or a negative value stored by onChildDraw for a
     * holder without a position.
     */
    private var pendingPosition = RecyclerView.NO_POSITION
    private val gestureDetector = GestureDetector(context, PlayerGestureListener(1, this))
    /**
     * Action lists keyed by adapter position, filled on first draw and emptied on every swipe so
     * they are rebuilt against the current holder.
     */
    private val actionsByPosition = HashMap<Int, MutableList<Any>>()
    private val removalQueue = RemovalQueue()

    /**
     * Returning false leaves the event to the RecyclerView, so ItemTouchHelper still sees the drag
     * after the detector has looked at it.
     */
    val touchListener = View.OnTouchListener { v, event -> gestureDetector.onTouchEvent(event); false }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val view = viewHolder.itemView

        // A list row is locked only when okIcon is GONE and its caption is not the legacy label,
        // so rows showing okIcon or marked legacy may swipe.
        if (viewHolder is DownloadsListAdapter.ViewHolder) {
            val okIcon = viewHolder.okIcon
            if (okIcon.visibility == View.GONE &&
                viewHolder.caption.text != view.context.resources.getString(R.string.downloads_legacy)) {
                return 0
            }
        } else if (viewHolder is DownloadsEpisodesAdapter.ViewHolder) {
            if (viewHolder.caption.text != view.context.resources.getString(R.string.downloads_legacy) &&
                viewHolder.okIcon.visibility == View.GONE) {
                return 0
            } else {
                // The low byte holds idle-state directions and the next byte swipe-state ones, so
                // LEFT (4) becomes 4 | 1024 = 1028, a left swipe in both states.
                return swipeDirs.or(swipeDirs.shl(8))
            }
        } else if (viewHolder is DownloadsEpisodesAdapter.ButtonHolder) {
            return 0
        } else if (viewHolder is DownloadsEpisodesAdapter.DividerHolder) {
            return 0
        }

        return swipeDirs.or(swipeDirs.shl(8))
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        var dX = dX
        val position = viewHolder.adapterPosition
        val itemView = viewHolder.itemView

        // A holder with no adapter position, such as one being removed, gets no drawing or
        // translation, but its negative position is stored as pendingPosition.
        if (position < 0) {
            pendingPosition = position
            return
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            // Left swipe
            if (dX < 0) {
                var actions = actionsByPosition[position]
                if (actions == null) {
                    actions = ArrayList<Any>().also {
                        it.add(TouchTarget(fragment.resources.getDrawable(R.drawable.ic_delete_white), Pair(fragment, viewHolder)))
                    }
                    actionsByPosition[position] = actions
                }
                // Scales travel to at most 250 px per action over a full row width, e.g. dX -400
                // on a 1000 px row with one action gives -100, so the panel is 100 px wide.
                dX = dX * 250 * actions.size / itemView.width

                var lastRight = itemView.right.toFloat()
                // Panels split the revealed width equally and are laid out right to left from the
                // row's untranslated right edge.
                val actionWidth = -1 * dX / actions.size

                for (actionObject in actions) {

                    val action = actionObject as TouchTarget

                    val translated = RectF(lastRight - actionWidth, itemView.top.toFloat(), lastRight, itemView.bottom.toFloat())
                    val square = Paint()
                    square.color = Color.RED
                    c.drawRect(translated, square)

                    val paint = Paint()
                    paint.color = Color.WHITE

                    val icon = action.icon
                    if (icon != null) {
                        // Centres an 80 px square icon in the panel both horizontally and
                        // vertically.
                        val top = translated.top + (translated.height() - 80f) / 2f
                        icon.setBounds(
                                (translated.right - (translated.width() + 80f) / 2f).toInt(),
                                top.toInt(),
                                (translated.right - (translated.width() - 80f) / 2f).toInt(),
                                (top + 80f).toInt()
                        )
                        icon.draw(c)
                    }

                    paint.textSize = Resources.getSystem().displayMetrics.density * 12
                    val bounds = Rect()
                    val height = translated.height()
                    val width = translated.width()
                    paint.textAlign = Paint.Align.LEFT
                    paint.getTextBounds("", 0, 0, bounds)
                    val bx = (width / 2.0f - bounds.width() / 2.0f - bounds.left).toFloat()
                    val by = (height / 2.0f + bounds.height() / 2.0f - bounds.bottom).toFloat()
                    c.drawText("", translated.left + bx, translated.top + by, paint)

                    // Storing the drawn rectangle and position lets touch handling match a tap to
                    // this target; both are refreshed every frame.
                    action.bounds = translated
                    action.position = position

                    lastRight -= actionWidth
                }
            }
        }
        // The tag acts as a flag: once set, later frames of the same gesture skip the raise, and
        // the saved elevation is what ItemTouchHelper's default clearView restores.
        if (isCurrentlyActive && itemView.getTag(R.id.item_touch_helper_previous_elevation) == null) {

            // Raise the current item 1 above the highest elevation among the other children.
            var maxElevation = 0f
            val children = recyclerView.childCount
            for (i in 0..children - 1) {
                val child = recyclerView.getChildAt(i)

                if (child !== itemView) {
                    val e = ViewCompat.getElevation(child)
                    if (e > maxElevation) {
                        maxElevation = e
                    }
                }
            }

            val previousElevation = ViewCompat.getElevation(itemView)
            ViewCompat.setElevation(itemView, maxElevation + 1f)
            itemView.setTag(R.id.item_touch_helper_previous_elevation, previousElevation)
        }

        // Translating by the scaled dX puts the row's right edge exactly at the left edge of the
        // leftmost panel.
        itemView.translationX = dX as Float
        itemView.translationY = dY as Float
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    /**
     * The swiped row keeps the actions drawn for its position; the row swiped before it is queued
     * to be redrawn unswiped.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        // Swiping the same row again queues nothing; a different row sends the old position to the
        // queue, where negative values are later skipped.
        if (pendingPosition != position) {
            removalQueue.add(pendingPosition)
        }
        pendingPosition = position
        @Suppress("UNCHECKED_CAST")
        pendingItems = ArrayList((actionsByPosition[pendingPosition] ?: ArrayList<Any>()) as List<TouchTarget>)
        // Clearing drops every cached list, so any row swiped again gets fresh TouchTargets bound
        // to its current holder.
        actionsByPosition.clear()
        swipeThreshold = 0.5f
        flushRemovals()
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = swipeThreshold

    /**
     * Drains the queue under the callback's lock, rebinding each polled position of 0 or more and
     * dropping negative ones such as NO_POSITION.
     */
    @Synchronized
    fun flushRemovals() {
        while (!removalQueue.isEmpty()) {
            val i = removalQueue.poll()!!
            if (i > -1) {
                // Removing then inserting one item at the same position makes the adapter rebind
                // that row, drawing it again without its panels.
                recyclerView!!.adapter!!.notifyItemRangeRemoved(i, 1)
                recyclerView!!.adapter!!.notifyItemRangeInserted(i, 1)
            }
        }
    }
}
