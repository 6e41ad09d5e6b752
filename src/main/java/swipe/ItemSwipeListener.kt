package swipe

import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose rows are removed by swiping: the swiped row's adapter asks to confirm the removal.
 */
interface ItemSwipeListener {
    /**
     * Called on a swipe; the row stays until removal is confirmed.
     */
    fun onItemSwiped(v: RecyclerView.ViewHolder, position: Int)
}
