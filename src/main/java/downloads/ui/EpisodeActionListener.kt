package downloads.ui

import android.view.View
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.ui.adapter.EpisodesCardListAdapter

/**
 * What a screen showing episode cards (the movie page's season carousels) does with them: a tap
 * on the card plays the episode, a tap on its download icon downloads it.
 */
interface EpisodeActionListener : EpisodesCardListAdapter.EpisodeClickListener {
    fun onEpisodeClick(episode: Episode?)

    fun onEpisodeDownload(episode: Episode?)

    /**
     * This bridges the adapter's callbacks to the nullable variants and drops the view.
     */
    override fun onEpisodeClick(episode: Episode, view: View) = onEpisodeClick(episode)

    override fun onDownloadClick(episode: Episode) = onEpisodeDownload(episode)
}
