/*
 * Serves movie data from one DataCache named "movies-store", which holds the movie list, per-movie
 * details, view items and last-view times. Detail loads call the API with a DRM query chosen for
 * the device, attach any matching download to each episode, and write the result back under
 * "movie_details_<id>". The list lookups read the cached list and filter it in memory, so they see
 * only what an earlier load stored. Position saves update the cached detail and the last-view map
 * first, then start a background task unless influence is true.
 */
package storage

import android.content.Context
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.util.SparseArray
import app.api.BaseApiClient
import app.api.KinoApi
import cache.DataCache
import com.google.gson.reflect.TypeToken
import app.download2.DownloadManager
import app.log.AppLog
import media.MediaConstants
import ru.obsavel.android.dao.model.exception.ApiException
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.dao.model.tv.MovieView
import app.platform.DeferredTask
import app.download.DownloadModule

class MovieRepository(
    context: Context,
    val apiClient: KinoApi
) {
    /**
     * Every key used here lives in this one cache: movies_list, movie_details_<id>,
     * last_view_times and view_items.
     */
    val cache: DataCache = DataCache(context, "movies-store")

    /**
     * Blocks the calling thread for the request and parsing; their exceptions propagate, and
     * nothing is cached when they fail.
     */
    fun loadMovieDetail(movieId: Int): MovieDetail {
        val api = this.apiClient
        // Ask for the DRM flavour that this device can play
        val drmParam: String
        // The modular scheme takes priority and skips the fallback check; the installed DRM
        // engines are examined only when the client's own UUID is supported instead.
        if (MediaDrm.isCryptoSchemeSupported(MediaConstants.DRM_SCHEME_UUID)) {
            drmParam = "&drm=modular"
        } else if (MediaDrm.isCryptoSchemeSupported(api.clientUuid)) {
            val engines = DrmManagerClient(api.context as Context).availableDrmEngines
            var hasHuaweiEngine = false
            // Any engine name that contains the checked substring selects wiseplay; a device
            // without such an engine, or supporting neither scheme, sends no drm parameter.
            for (engine in engines) {
                if (engine.contains("huawei")) {
                    hasHuaweiEngine = true
                }
            }
            drmParam = if (hasHuaweiEngine) "&drm=wiseplay" else ""
        } else {
            drmParam = ""
        }
        // For movieId 42 on a modular-capable device this gives
        // /1.4/getDetail?item_id=42&drm=modular&<common query>.
        val uri = "/1.4/getDetail?item_id=" + movieId + drmParam + "&" + api.commonQuery()
        val baseUrl = api.baseUrl as String?
        // Relative paths are resolved against the configured server
        val response = api.doGet(
            (if (baseUrl != null && !uri.startsWith("http")) baseUrl else "") + uri,
            HashMap(),
            true
        )
        // The cast throws if parsing yields null.
        val detail = BaseApiClient.parseJson(response, MovieDetail::class.java) as MovieDetail

        // Without a download module instance, every episode's downloadFile is reset to null.
        val downloadTracker = DownloadModule.instance?.downloadTracker
        val allDownloads = downloadTracker?.downloads

        // episodes!! throws when the response has no episode list, so nothing is cached in that
        // case.
        for (ep in detail.episodes!!) {
            ep.downloadFile = if (downloadTracker != null) {
                DownloadManager.findDownload(
                    allDownloads,
                    ep.movieId,
                    ep.season,
                    ep.number
                )
            } else {
                null
            }
        }

        // Each successful load replaces the cached entry, so positions that saveEpisodePosition
        // stored locally give way to the server's values.
        cache.put(detail, "movie_details_" + detail.id)
        return detail
    }

    /**
     * Returns without waiting for the reload thread; force is handed to the task.
     */
    fun refreshMovies(force: Boolean = false) {
        val task = DeferredTask(2, this, force)
        Thread(task).start()
        val movies = getCachedMovies()
        if (movies != null && movies.isEmpty()) {
        }
    }

    /** Loads the movie list; the splash screen waits for the MoviesUpdatedEvent it ends with. */
    fun loadMovies() = refreshMovies()

    /** Reloads the movie list in the order just chosen in the order dialog. */
    fun refresh() = refreshMovies()

    /**
     * Returns null when no list is cached; otherwise returns a new list, which is empty if nothing
     * matches.
     */
    fun getMoviesByGroup(group: Movie.Group): ArrayList<Movie>? {
        val movies = getCachedMovies() ?: return null

        return if (Movie.Group.my == group) {
            // Movies paid for by the signed-in user
            val result = ArrayList<Movie>()
            // getInstance()!! throws when no session exists; a signed-out user yields an empty
            // result, and paidMovies!! throws if the user has no paid list.
            val user = SessionManager.instanceHolder.getInstance()!!.user
            if (user != null) {
                for (movie in movies) {
                    if (user.paidMovies!!.contains(movie.id)) {
                        result.add(movie)
                    }
                }
            }
            result
        } else {
            val result = ArrayList<Movie>()
            for (movie in movies) {
                if (movie.group == group) {
                    result.add(movie)
                }
            }
            result
        }
    }

    @JvmOverloads
    fun saveEpisodePosition(episode: Episode, position: Long, influence: Boolean = false, loadId: Int? = null) {
        val detail = this.getCachedMovieDetail(episode.movieId) ?: return
        episode.position = position
        // The passed episode and the cached detail's entry for it are updated separately.
        detail.updatePosition(episode.id, position)

        cache.put(detail, "movie_details_" + detail.id)

        val movieId = detail.id
        // The map keys movie ids to millisecond timestamps, both as strings; movie 42 is stored
        // under "42".
        var times = cache.get("last_view_times", Map::class.java) as MutableMap<String, String>?
        if (times == null) {
            times = HashMap()
        }
        times["" + movieId] = "" + System.currentTimeMillis()
        cache.put(times, "last_view_times")

        if (!influence) {
            // Only when influence is false is a further thread started with the episode, position
            // and loadId.
            Thread(io.sentry.android.replay.capture.p_2(this, episode, position, loadId, 1)).start()
        }
    }

    /**
     * Saves the position of an episode about to be played again; with influence true only the
     * local state changes.
     */
    fun markViewed(episode: Episode, position: Long, influence: Boolean) =
        saveEpisodePosition(episode, position, influence)

    /** Puts a fully viewed episode back to the given position before it is played again. */
    fun markEpisodeViewed(episode: Episode, position: Long) = saveEpisodePosition(episode, position)

    /**
     * Sends the user's rating of the episode's movie (GET /1.4/setRating) on a new thread; a
     * failure is only logged.
     */
    fun rateMovie(episode: Episode, rating: Float) {
        Thread {
            try {
                // The rating is truncated, not rounded, so 4.9 is sent as 4.
                val url = "/1.4/setRating?item_id=" + episode.movieId + "&rating=" + rating.toInt() + "&" + apiClient.commonQuery()
                BaseApiClient.getJson(apiClient, url, Map::class.java)
            } catch (e: Exception) {
                AppLog.error(e)
            }
        }.start()
    }

    /**
     * A cached detail takes priority over the list entry; otherwise the list is searched by id,
     * and null is returned when neither holds the movie.
     */
    fun getMovie(movieId: Int): Movie? {
        val detail = getCachedMovieDetail(movieId)
        if (detail != null) return detail

        var foundMovie: Movie? = null
        val cachedMovies = getCachedMovies() ?: return null

        for (mv in cachedMovies) {
            if (mv.id == movieId) {
                foundMovie = mv
                break
            }
        }
        return foundMovie
    }

    fun getCachedMovieDetail(movieId: Int): MovieDetail? {
        // as? turns a missing or differently typed entry into null.
        return cache.get("movie_details_" + movieId, MovieDetail::class.java) as? MovieDetail
    }

    fun getMovieIdsByContentGroup(contentGroup: Movie.ContentGroup): List<Int> {
        // When no list is cached, null is passed on to Movie.mapToIds.
        val movies = getMoviesByContentGroup(contentGroup)
        return Movie.mapToIds(movies)
    }

    fun getMoviesByContentGroup(contentGroup: Movie.ContentGroup): ArrayList<Movie>? {
        val movies = getCachedMovies() ?: return null
        val result = ArrayList<Movie>()
        for (movie in movies) {
            if (movie.contentGroup == contentGroup) {
                result.add(movie)
            }
        }
        return result
    }

    fun getCachedMovies(): List<Movie>? {
        // The TypeToken keeps the element type, so Gson rebuilds a list of Movie rather than
        // generic maps.
        val type = object : TypeToken<List<Movie?>?>() {
        }.type
        return cache.get("movies_list", type) as? List<Movie>
    }

    /** The cached movie list, or null before the first successful load. */
    fun getMovies(): List<Movie>? = getCachedMovies()

    /**
     * The getter is renamed for the JVM because its default name would clash with
     * getCachedMovies().
     */
    val cachedMovies: List<Movie>?
        @JvmName("cachedMovies") get() = getCachedMovies()

    /**
     * Returns an empty list, never null, when ids are null or no list is cached.
     */
    fun getMoviesByIds(iids: List<Number?>?, saveOrder: Boolean): ArrayList<Movie> {
        val list = ArrayList<Movie>()
        if (iids == null) return list
        val movies = getCachedMovies() ?: return list

        // With saveOrder, the result follows iids: ids [7, 3] give movie 7 then movie 3, repeated
        // ids appear twice and unknown ids are skipped. Otherwise the cached order is kept and
        // each movie appears once.
        if (saveOrder) {
            // Keep the order of the requested ids
            val map = SparseArray<Movie>()
            for (mov in movies) {
                map.put(mov.id, mov)
            }

            for (iid in iids) {
                // iid!! throws on a null id in this mode.
                val mov = map.get(iid!!.toInt()) ?: continue
                list.add(mov)
            }
        } else {
            for (mov in movies) {
                // contains compares with equals, so an id boxed as a Long does not match an Int
                // movie id.
                if (iids.contains(mov.id)) {
                    list.add(mov)
                }
            }
        }
        return list
    }

    /**
     * Without a signed-in session the result is an empty list. With update, a successful fetch is
     * cached and returned, an ApiException falls back to the cached items, and other exceptions
     * propagate.
     */
    fun getViewItems(update: Boolean): List<MovieView> {
        val session = SessionManager.instanceHolder.getInstance()
        var items: List<MovieView> = emptyList()
        if (session != null && session.isLoggedIn) {
            if (update) {
                try {
                    val path = "/1.4/getViewItems?" + apiClient.commonQuery()
                    val type = object : TypeToken<MutableList<MovieView?>?>() {
                    }.type
                    // !! throws when the response parses to null.
                    val loaded = BaseApiClient.getJson(apiClient, path, type)!! as List<MovieView>
                    cache.put(loaded, "view_items")
                    return loaded
                } catch (e: ApiException) {
                    AppLog.error(e)
                }
            }

            // Fall back to the last stored items
            val type = object : TypeToken<MutableList<MovieView?>?>() {
            }.type
            val cached = cache.get("view_items", type) as? List<MovieView>
            if (cached != null) {
                items = cached
            }
        }
        return items
    }

    companion object {
        // Entry points with the trailing arguments left at their defaults; mask marks them, as in
        // Kotlin's default-argument bits.
        @JvmStatic
        fun refreshMovies(repository: MovieRepository, mask: Int) = repository.refreshMovies()

        @JvmStatic
        fun saveEpisodePosition(repository: MovieRepository, episode: Episode, position: Long, mask: Int) =
            repository.saveEpisodePosition(episode, position)
    }
}
