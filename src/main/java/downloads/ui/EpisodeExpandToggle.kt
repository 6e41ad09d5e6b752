/*
 * Applies an episode card's expanded or collapsed look from a coroutine, switching to the main
 * thread for the view changes.
 */
package downloads.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obsavel.android.ui.adapter.EpisodesCardListAdapter

class EpisodeExpandToggle(
    private val holder: EpisodesCardListAdapter.ViewHolder
) {

    suspend operator fun invoke(expanded: Boolean) {
        withContext(
            Dispatchers.Main
        ) {
            val s = EpisodeCaptionSetter(holder, expanded)

            s.setCaption()
        }
    }
}
