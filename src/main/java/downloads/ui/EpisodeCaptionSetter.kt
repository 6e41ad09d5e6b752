/*
 * Sets an episode card caption's line limit and its expand button's label for the expanded or
 * collapsed state.
 */
package downloads.ui

import ru.obsavel.android.ui.adapter.EpisodesCardListAdapter

class EpisodeCaptionSetter(
    private val holder: EpisodesCardListAdapter.ViewHolder,
    private val expanded: Boolean
) {

    fun setCaption() {
        val seeMoreBtn = holder.expandButton
        val caption = holder.caption


        // Expanded allows 100 lines, while collapsed shows 4.
        caption.maxLines = if (expanded) 100 else 4
        val text = if (expanded) "Скрыть" else "Eщё"
        seeMoreBtn.text = text
    }
}
