/*
 * Loads a movie's detail in the background and then starts the given episode position through the
 * app, but skips playback if the activity is finishing or destroyed by then. On failure, an
 * ApiException with code 3 makes the app update its server name, and every failure is logged with
 * the movie id.
 */
package app.di

import app.log.AppLog
import app.task.CallbackTask
import androidx.fragment.app.FragmentActivity
import storage.MovieRepository
import ru.obsavel.android.App
import ru.obsavel.android.dao.model.exception.ApiException
import ru.obsavel.android.dao.model.kino.MovieDetail

class PlayEpisodeCallback(
    val app: App,
    val movieId: Int,
    val activity: FragmentActivity,
    val position: Int,
) : CallbackTask<Any>(4, false) {

    override fun onSuccess(result: Any) {
        val detail = result as MovieDetail
        if (!activity.isFinishing && !activity.isDestroyed) {
            app.playEpisode(detail, position, activity)
        }
    }

    override fun onFailure(e: Exception) {
        val ex = e as? ApiException
        if (ex?.code == 3) {
            app.updateServerName()
        }
        AppLog.error("", "Failed to fetch movie detail for playEpisode(movieId=$movieId)", e)
    }

    override fun doInBackground(): Any = app.movieRepository.loadMovieDetail(movieId)
}
