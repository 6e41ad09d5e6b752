/*
 * Runnable that runs one of three actions chosen by `kind`. Kinds 0 and 1 hand `arg2` to the
 * objects in `arg1`. Any other kind reloads the movie list through a `MovieRepository` and posts a
 * `MoviesUpdatedEvent` for success or failure.
 */
package app.platform

import app.log.AppLog
import app.platform.z_2
import io.appmetrica.analytics.impl.Tb
import ru.obsavel.android.dao.model.event.MoviesUpdatedEvent
import ru.obsavel.android.dao.model.exception.ApiException
import ru.obsavel.android.dao.model.kino.Movie
import storage.MovieRepository
import storage.SessionManager

/**
 * `arg1` must have the type the chosen branch casts it to, or `run` throws `ClassCastException`.
 * For example, `kind` 5 needs a `MovieRepository`.
 */
class DeferredTask (private val kind: Int, private val arg1: Any?, private val arg2: Boolean):Runnable {
  override fun run() {
    when (this.kind) {
      0 -> ((arg1 as f1.a_2).c as z_2).d(arg2)
      1 -> Tb.a(arg1 as Tb, arg2)
      else -> {
        val moviesListRes = arg1 as MovieRepository
        val userHolder = SessionManager.instanceHolder
        var lastHash = 0
        var apiException: ApiException? = null
        var order = Movie.Order.popular
        try {
          // The hash of the cached list is taken before fetching so the result can be compared
          // later; with no cache it stays 0. An `ApiException` here skips the fetch and goes
          // straight to the failure path.
          lastHash = if (moviesListRes.getCachedMovies() != null) {
            moviesListRes.getCachedMovies()!!.hashCode()
          } else {
            0
          }
        } catch (e: ApiException) {
          apiException = e
        }
        if (apiException == null) {
          // Stored order index; falls back to "popular" when it cannot be resolved.
          try {
            val orders = Movie.Order.values()
            // An out-of-range stored index or a missing session throws here. Both are caught, and
            // the order stays `popular`.
            val user = userHolder.getInstance()!!
            var index = 0
            try {
              index = user.prefs.getInt("movies_order", 0)
            } catch (e3: Exception) {
            }
            order = orders[index]
          } catch (e3: Exception) {
          }
          try {
            val list = moviesListRes.apiClient.getItems(order) as List<Movie>
            moviesListRes.cache.put(list, "movies_list")
            // Change detection compares hash codes only. An equal list reloaded from the server
            // reports "nochanges".
            val isChange = lastHash != list.hashCode()
            AppLog.v("loaded " + list.size + " items: " + (if (isChange) "changed" else "nochanges"))
            ej.d_2.b().f(
              MoviesUpdatedEvent(
                list,
                true,
                isChange,
                arg2
              )
            )
            // Returning here keeps a successful load away from the failure path below.
            return
          } catch (e: ApiException) {
            apiException = e
          }
        }
        // This point is reached only after one of the two `ApiException` catches, so
        // `apiException` is set.
        AppLog.error(apiException!!)
        ej.d_2.b().f(MoviesUpdatedEvent(null, false))
        // An API error with code 3 also logs out the current session.
        if (apiException.code == 3) {
          userHolder.getInstance()!!.logout()
        }
      }
    }
  }
}
