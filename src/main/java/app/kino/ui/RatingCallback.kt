/*
 * Runs one of two background jobs through CallbackTask. doInBackground produces a result, then
 * onSuccess or onFailure handles it, each branching on type. For type 0, value is a collection id
 * and target is cast to MainActivity. For any other type, value is the rating and target is cast
 * to PlayVideoActivity. Failures of either kind are dropped without any notice to the user.
 */
package app.kino.ui

import android.content.Context
import android.widget.Toast
import app.api.BaseApiClient
import androidx.appcompat.app.AppCompatActivity as BaseCompatActivity
import ru.obsavel.android.App
import ru.obsavel.android.dao.model.kino.Collection
import ru.obsavel.android.ui.activity.MainActivity
import ru.obsavel.android.ui.activity.PlayVideoActivity
import ru.tv1.kino.R
import app.task.CallbackTask

/**
 * Background task, dispatched by type:
 *   0 = loads the collections and opens the one with the given id in CollectionActivity
 *   otherwise = sends the movie rating and shows a confirmation Toast
 */
class RatingCallback(
    private val target: BaseCompatActivity,
    private val value: Int,
    private val type: Int
) : CallbackTask<Any?>(4, false) {

    override fun doInBackground(): Any? {
        return when (type) {
            0 -> {
                // Loads the collection list through the app component's kinoApi; onSuccess casts
                // the result to List<Collection>.
                com.bumptech.glide.f_2.g(target as MainActivity).appComponent.kinoApi.getCollections()
            }
            else -> {
                val activity = target as PlayVideoActivity
                val apiClient = App.apiClient(activity)
                // episode must be set before the task runs, or the !! throws during the background
                // work.
                val movie = activity.episode!!
                val movieId = movie.movieId
                val commonQuery = apiClient.commonQuery()
                // Example: movieId 42 and value 5 give /1.4/setRating?item_id=42&rating=5&
                // followed by the common query.
                val url = "/1.4/setRating?item_id=$movieId&rating=$value&$commonQuery"
                BaseApiClient.getJson(apiClient, url, java.util.Map::class.java)
                // The JSON reply is discarded, and null is the task's result.
                null
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (type) {
            0 -> {
                val allCollection = result as List<Collection>
                for (collection in allCollection) {
                    // Every collection with a matching id starts its own intent; if none matches,
                    // nothing opens.
                    if (collection.id == value) {
                        val context: Context = target as MainActivity
                        context.startActivity(
                            CollectionIntentFactory.createCollectionIntent(
                                context,
                                collection.name,
                                collection.movieIds,
                                false
                            )
                        )
                    }
                }
            }
            else -> {
                val activity = target as PlayVideoActivity
                // Uses the application context rather than the activity for the confirmation
                // Toast.
                Toast.makeText(
                    activity.applicationContext,
                    R.string.rate_movie_success,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onFailure(exception: Exception) {
        when (type) {
            // Both branches swallow the exception, so the user sees nothing when the task fails.
            0 -> ignoreError(exception)
            else -> ignoreError(exception)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun ignoreError(e: Exception) = Unit
}
