package itemtouch

import androidx.recyclerview.widget.RecyclerView

/**
 * What a swipe shows: [items] of the [currentPosition], with the lists prepared per position in
 * [itemsByPosition] and the earlier positions in [history]; [refresh] redraws [adapter].
 */
open class SwipeCallback(@JvmField val adapter: RecyclerView.Adapter<*>?) {
    /**
     * Keyed by position; a missing key means no list is prepared for that position.
     */
    @JvmField val itemsByPosition: MutableMap<Int, List<*>> = HashMap()
    @JvmField val history: MutableList<Int> = ArrayList()
    @JvmField var currentPosition: Int = 0
    @JvmField var items: MutableList<Any?> = ArrayList()
    @JvmField var offset: Float = 0f

    /**
     * Redraws the whole list; does nothing when adapter is null.
     */
    open fun refresh() {
        adapter?.notifyDataSetChanged()
    }
}
