package playback

import android.content.Context
import downloads.ui.DownloadsSeasonAdapter
import ru.obsavel.android.dao.model.kino.DownloadFile
import ru.obsavel.android.dao.model.kino.Episode
import storage.MovieRepository

/**
 * The continue dialog's choice for a downloaded episode that plays it from the start: the saved
 * position goes back to second 1, then the file plays, with next / previous offered as the
 * downloads list's own tap does (kind 1).
 */
class PlaybackRetryCallback(
    private val context: Context,
    private val episode: Episode,
    private val adapter: DownloadsSeasonAdapter,
    private val file: DownloadFile,
    private val position: Int,
    private val kind: Int
) : Runnable {
    override fun run() {
        MovieRepository.saveEpisodePosition(com.bumptech.glide.f_2.j(context), episode, 1L, 8)
        // A next item needs two more items after this one: with 5 items, position 2 gives true and
        // position 3 gives false.
        val hasNext = adapter.items.size - 1 > position + 1
        // Previous needs position 2 or more, so positions 0 and 1 offer none.
        val hasPrevious = position > 1
        adapter.listener.startPlayback(file, hasNext, hasPrevious)
    }
}
