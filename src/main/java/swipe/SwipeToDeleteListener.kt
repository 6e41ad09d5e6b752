package swipe

import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose rows are deleted by swiping: the swiped row's adapter asks to confirm the delete.
 */
interface SwipeToDeleteListener {
    /**
     * Called on a swipe; the row stays until deletion is confirmed.
     */
    fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, position: Int)
}
