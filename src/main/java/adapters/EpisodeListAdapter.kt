package adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * A downloads list whose rows can be swiped away: the swipe asks it to confirm cancelling or
 * deleting the row's download.
 */
interface EpisodeListAdapter {
    fun showCancelDialog(holder: RecyclerView.ViewHolder, position: Int)
}
