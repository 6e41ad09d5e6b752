/*
 * Click listeners for movie lists: one opens a collection screen, and two decide what tapping a
 * download does. For a serial, both download listeners open DownloadsActivity with the movie id
 * and title. Otherwise they look at the current episode and either start playback through the
 * adapter's DownloadCallbacks or show the continue dialog. They differ in where they get the
 * DownloadFile and context, and in that DownloadClickListener acts only on completed files.
 */
package app.kino.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import app.dialogs.Dialogs
import downloads.ui.DownloadRetryAction
import downloads.ui.DownloadCallbacks
import downloads.ui.DownloadsListAdapter as DownloadsAdapter
import downloads.ui.DownloadRetryAction as ap
import storage.MovieRepository
import ru.obsavel.android.dao.model.kino.DownloadFile
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.ui.activity.CollectionActivity
import ru.obsavel.android.ui.activity.DownloadsActivity
import ru.obsavel.android.ui.activity.MyMoviesFragment

class CollectionClickListener(
    _fragment: MyMoviesFragment,
    _title: String,
    _movies: List<Movie>
) : View.OnClickListener {
    private val fragment = _fragment
    private val title = _title
    private val movies = _movies

    override fun onClick(v: View) {
        // Passes only the ids mapped from the movie list given at construction, together with the
        // collection title.
        fragment.startActivity(
            CollectionActivity.viewCollection(fragment.e(), title, Movie.mapToIds(movies), false)
        )
    }
}

class DownloadClickListener(
    _df: DownloadFile,
    _context: Context,
    _adapter: DownloadsAdapter
) : View.OnClickListener {
    private val df = _df
    private val context = _context
    private val adapter = _adapter

    override fun onClick(v: View) {
        // This cast runs before any branch, so it fails if the adapter's listener is not
        // DownloadCallbacks, even for a serial click.
        val listener = adapter.listener as DownloadCallbacks
        if (df.movie.isSerial()) {
            val intent = Intent(context, DownloadsActivity::class.java)
            intent.putExtra("movie_id", df.movieId)
            intent.putExtra("title", df.movie.name)
            context.startActivity(intent)
        } else {
            // A single-movie download that is not completed does nothing on click.
            if (df.isCompleted) {
                val episode = df.movie.currentEpisode
                // A viewed share above 3 counts as started; exactly 3 or a missing episode goes
                // straight to playback.
                if (episode != null && episode.viewedPercentage > 3) {
                    // A fully viewed episode has its position saved through MovieRepository and
                    // plays at once, with no dialog.
                    if (episode.isFullViewed) {
                        MovieRepository.saveEpisodePosition(com.bumptech.glide.f_2.j(context), episode, 1L, 8)
                        listener.startPlayback(df, false, false)
                    } else {
                        // Both dialog actions are DownloadRetryAction, since ap is an import alias
                        // for it; they differ only in their arguments and trailing numbers.
                        Dialogs.showContinueDialog(
                            context,
                            episode.position,
                            ap(context, episode, adapter, df, 5),
                            DownloadRetryAction(adapter, df, 1))
                    }
                } else {
                    if (episode != null) {
                        MovieRepository.saveEpisodePosition(com.bumptech.glide.f_2.j(context), episode, 1L, 8)
                    }
                    listener.startPlayback(df, false, false)
                }
            }
        }
    }
}

class DownloadCardClickListener(
    _card: CardView,
    _container: ViewGroup,
    _adapter: DownloadsAdapter
) : View.OnClickListener {
    private val card = _card
    private val container = _container
    private val adapter = _adapter

    override fun onClick(v: View) {
        val listener = adapter.listener as DownloadCallbacks
        // The DownloadFile is read from the card's tag at click time, so the tag must hold one or
        // the cast throws.
        val df = card.tag as DownloadFile
        if (df.movie.isSerial()) {
            val intent = Intent(container.context, DownloadsActivity::class.java)
            intent.putExtra("movie_id", df.movieId)
            intent.putExtra("title", df.movie.name)
            container.context.startActivity(intent)
        } else {
            // Unlike DownloadClickListener, no isCompleted check is made before choosing playback.
            val episode = df.movie.currentEpisode
            if (episode != null && episode.viewedPercentage > 3) {
                if (episode.isFullViewed) {
                    MovieRepository.saveEpisodePosition(com.bumptech.glide.f_2.j(container.context), episode, 1L, 8)
                    listener.startPlayback(df, false, false)
                } else {
                    Dialogs.showContinueDialog(
                        container.context,
                        episode.position,
                        ap(container, episode, adapter, df, 6),
                        DownloadRetryAction(adapter, df, 2)
                    )
                }
            } else {
                if (episode != null) {
                    MovieRepository.saveEpisodePosition(com.bumptech.glide.f_2.j(container.context), episode, 1L, 8)
                }
                listener.startPlayback(df, false, false)
            }
        }
    }
}
