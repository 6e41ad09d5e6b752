package download.ui

import android.view.View
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.ui.adapter.EpisodesCardListAdapter

/**
 * The episodes list screen's side of its cards: startDownload gets the card tap (it starts the
 * episode), onDownloadClick the tap on the card's download icon.
 */
interface EpisodesCallback : EpisodesCardListAdapter.EpisodeClickListener {
    fun startDownload(episode: Episode)

    /**
     * A card tap always starts the episode, and the tapped view is not passed on.
     */
    override fun onEpisodeClick(episode: Episode, view: View) = startDownload(episode)
}
