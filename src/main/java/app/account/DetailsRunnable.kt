package app.account

import downloads.ui.CoverListAdapter
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.ui.activity.MovieActivity
import ru.tv1.kino.R

/**
 * The movie page's lower part, posted by MovieRequest shortly after the header: the season rows,
 * then the recommended and similar rows. An empty row stays hidden (the carousels start gone).
 */
class DetailsRunnable(
    private val view: MovieActivity,
    private val movieDetail: MovieDetail,
    private val recommendedMovies: List<Movie>,
    private val similarMovies: List<Movie>
) : Runnable {
    override fun run() {
        // Nothing is shown once the screen is closing.
        if (view.isFinishing) return
        // Seasons are filled even when both movie lists are empty.
        view.updateSeasons(movieDetail)
        // An empty list leaves this carousel untouched, so it keeps no title and stays gone.
        if (recommendedMovies.isNotEmpty()) {
            view.recommendedView.setTitle(view.getString(R.string.movie_detail_recommended))
            // Each row gets a new adapter holding that row's movies.
            view.recommendedView.setAdapter(CoverListAdapter().also { it.movies.addAll(recommendedMovies) })
        }
        if (similarMovies.isNotEmpty()) {
            view.similarView.setTitle(view.getString(R.string.movie_detail_similar))
            view.similarView.setAdapter(CoverListAdapter().also { it.movies.addAll(similarMovies) })
        }
    }
}
