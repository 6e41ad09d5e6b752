/*
 * Two click listeners for season and episode screens. MovieClickListener opens EpisodesActivity
 * for one season, passing the season, title and movie id as extras. EpisodeDownloadClickListener
 * handles a completed episode download. It finds the episode and chooses between direct playback
 * and the continue dialog. It also tells the adapter's listener whether neighbouring episodes
 * exist, working from its position in the adapter's item list.
 */
package app.kino.ui

import android.content.Context
import android.content.Intent
import android.view.View
import app.dialogs.Dialogs
import downloads.ui.DownloadsSeasonAdapter
import tasks.DownloadRetryCallback
import playback.PlaybackRetryCallback
import storage.MovieRepository
import ru.obsavel.android.dao.model.kino.DownloadFile
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.ui.activity.EpisodesActivity
import ru.obsavel.android.ui.activity.MovieActivity

class MovieClickListener(
    _season: Int,
    _title: String,
    _movie: MovieDetail,
    _activity: MovieActivity
) : View.OnClickListener {
    private val activity = _activity
    private val movie = _movie
    private val title = _title
    private val season = _season

    override fun onClick(v: View) {
        val id = movie.id
        val intent = Intent(activity, EpisodesActivity::class.java)
        intent.putExtra("season", season)
        intent.putExtra("title", title)
        intent.putExtra("movie_id", id)
        activity.startActivity(intent)
    }

}

class EpisodeDownloadClickListener(
    _file: DownloadFile,
    _context: Context,
    _adapter: DownloadsSeasonAdapter,
    _position: Int
) : View.OnClickListener {
    private val file = _file
    private val context = _context
    private val adapter = _adapter
    private val position = _position

    override fun onClick(v: View) {
        val items = adapter.items
        val listener = adapter.listener

        // Clicks on files that are not completed are ignored.
        if (file.isCompleted) {
            // Episode numbers are 1-based, so episode 3 is index 2 in the season's list; when that
            // index is missing, for example for episode 0, getOrNull gives null and the episode is
            // looked up by number on the movie instead.
            val episode = file.movie.getEpisodes(file.season).getOrNull(file.episode - 1) ?: file.movie.getEpisode(file.episode)
            // Above 3 percent viewed, a fully viewed episode plays at once and a partly viewed one
            // gets the continue dialog; at 3 or below, or with no episode found, playback starts
            // directly.
            if (episode != null && episode.viewedPercentage > 3) {
                if (episode.isFullViewed) {
                    MovieRepository.saveEpisodePosition(com.bumptech.glide.f_2.j(context), episode, 1L, 8)
                    // Tells the player whether a next / previous episode is available
                    val hasNext = items.size - 1 > position + 1
                    // Position 1 is the first file after the header, so only position 2 or later
                    // reports a previous episode.
                    val hasPrevious = position > 1
                    listener.startPlayback(file, hasNext, hasPrevious)
                } else {
                    Dialogs.showContinueDialog(
                        context,
                        episode.position,
                        PlaybackRetryCallback(context, episode, adapter, file, position, 1),
                        DownloadRetryCallback(adapter, file, position, 2)
                    )
                }
            } else {
                if (episode != null) {
                    MovieRepository.saveEpisodePosition(com.bumptech.glide.f_2.j(context), episode, 1L, 8)
                }
                // Header rows count in both items and position, the trailing button row is left
                // out: with 12 items, 1 header and position 10, 11 > 11 is false, so the last file
                // offers no next episode.
                val hasNext = items.size - 1 > position + 1
                val hasPrevious = position > 1
                listener.startPlayback(file, hasNext, hasPrevious)
            }
        }
    }
}
