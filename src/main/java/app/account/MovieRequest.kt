/*
 * One background task class for the movie screen, whose type picks the work. LOAD and REFRESH
 * fetch details, RELATED searches by director, EVENT fetches the user, and any other value toggles
 * the favourite flag. A successful LOAD starts RELATED, and a successful toggle starts EVENT,
 * which posts a FavoriteEvent. Every type reads presenter.movieDetail, so it must be set before
 * execute. LOAD and REFRESH replace it with the fetched detail and then update a view that must be
 * a MovieActivity.
 */
package app.account

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import ru.obsavel.android.dao.api.SearchMovieItemsType as ListTypeHolder
import storage.MovieRepository
import storage.SessionManager
import app.kino.ui.MovieDownloadClickListener
import app.log.AppLog
import app.mvp.MovieView2
import app.task.CallbackTask
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import downloads.ui.CoverListAdapter
import org.greenrobot.eventbus.EventBus
import ru.obsavel.android.dao.model.event.FavoriteEvent
import ru.obsavel.android.dao.model.exception.ApiException
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.dao.model.kino.User
import ru.obsavel.android.ui.activity.MovieActivity
import ru.obsavel.android.ui.view.MovieCoverHeaderView
import ru.tv1.kino.R
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class MovieRequest(private val presenter: MovieDetailPresenter, private val type: Int) : CallbackTask<Any?>(4, false) {
    override fun doInBackground(): Any? {
        when (type) {
            LOAD -> {
                // Fetches the detail by the id of the movieDetail already held by the presenter.
                return presenter.movies.loadMovieDetail(presenter.movieDetail!!.id)
            }
            // Does the same fetch as LOAD; the two types differ only in how onSuccess and
            // onFailure apply the result.
            REFRESH -> {
                return presenter.movies.loadMovieDetail(presenter.movieDetail!!.id)
            }
            RELATED -> {
                val directors = presenter.movieDetail!!.people?.directorsAsString
                // With no directors there is nothing to search, so no request is sent, and the
                // empty list makes the RELATED success branch do nothing.
                if (directors.isNullOrEmpty()) {
                    return emptyList<Movie>()
                }

                val api = presenter.api

                return try {
                    val query = "/1.4/search?search_field=director" +
                            "&search=" + URLEncoder.encode(presenter.movieDetail!!.people?.directorsAsString ?: "", "UTF-8") +
                            "&search_voice=false" + "&" + api.commonQuery()
                    // ListTypeHolder supplies the type the JSON is parsed into, and the result is
                    // treated as a list of movies.
                    api.getJson(query, ListTypeHolder().type)!! as List<*>
                } catch (ignored: UnsupportedEncodingException) {
                    // If the search text cannot be encoded, the result is an empty list rather
                    // than a failure.
                    ArrayList<Movie>()
                }
            }
            EVENT -> {
                return presenter.api.getUser()
            }
            else -> {
                val sessionManager = SessionManager.instanceHolder.get()

                // The favourite toggle only runs when a session manager exists and is logged in.
                // Otherwise the detail is returned unchanged.
                if (sessionManager != null && sessionManager.isLoggedIn()) {
                    val api = presenter.api
                    // A null or false isFavorite sends add, and true sends remove. Example: null
                    // sends add, and the next line sets the flag to true.
                    api.getJson("/1.4/setFavorite?item_id=" + presenter.movieDetail!!.id +
                            "&action=" + (if (presenter.movieDetail!!.isFavorite != true) "add" else "remove") +
                            "&" + api.commonQuery(),
                            Map::class.java as Class<Map<*, *>>)
                    // The local flag flips only after getJson returns, so a thrown request leaves
                    // it as it was.
                    presenter.movieDetail!!.isFavorite = presenter.movieDetail!!.isFavorite != true
                }
                return presenter.movieDetail!!
            }
        }
    }

    override fun onSuccess(oresult: Any?) {
        val presenter = presenter
        when (type) {
            LOAD -> {
                // Keeps the fetched detail but overrides its minAge with the list movie's minAge,
                // or 0 when there is no list movie.
                presenter.movieDetail = (oresult as MovieDetail?)!!.apply {
                    this.minAge = presenter.movie?.minAge ?: 0
                }

                // If the view is gone, nothing below runs, and RELATED is not started.
                val view = presenter.view as MovieView2? ?: return

                // The Gson round trip builds a separate copy for the UI, so later changes to
                // presenter.movieDetail, such as favourite flips, do not reach it.
                val serializedMovie = Gson().toJson(presenter.movieDetail)

                val movieDetail = Gson().fromJson(serializedMovie, TypeToken.get(MovieDetail::class.java))

                val recommendedMovies = presenter.movies.getMoviesByIds(presenter.movieDetail!!.recommendedIds, true)
                val similarMovies = presenter.movies.getMoviesByIds(presenter.movieDetail!!.similarIds, true)

                view as MovieActivity
                // The trailer label and button appear only when a trailer URL exists, and the
                // click listener goes on the whole cover header.
                if (movieDetail!!.trailerUrl != null) {
                    val coverHeaderView = view.coverView
                    val label = view.getString(R.string.trailer)
                    val clickListener = MovieDownloadClickListener(view, movieDetail, 0)
                    MovieCoverHeaderView.showViews(coverHeaderView.playTrailerBtn, coverHeaderView.playBtnLabel)
                    coverHeaderView.playBtnLabel.setText(label)

                    coverHeaderView.setOnClickListener(clickListener)
                }

                view.invalidateOptionsMenu()

                // The poster download icon is shown only for downloaded content without DRM.
                view.detailsView.setPosterDownloadIconVisible(movieDetail.isDownloaded && !movieDetail.drm)
                view.copyright.setAlpha(0.5f)
                view.copyright.setVisibility(if (movieDetail.contentGroup == Movie.ContentGroup.amediateka || movieDetail.group == Movie.Group.amediateka) View.VISIBLE else View.GONE)

                if (movieDetail.info != null) {
                    view.detailsView.updateCaption(
                            movieDetail.info!!.minAge,
                            movieDetail.episodesCount,
                            movieDetail.info!!.quality,
                            movieDetail.hasSubtitles()
                    )
                }

                val detailsRunnable = DetailsRunnable(view, movieDetail, recommendedMovies, similarMovies)

                // Example: 200 ms after startTime this gives |−200+500| = 300, so the details show
                // about 500 ms after the screen started. The post never waits more than 500 ms.
                val delay = Math.abs(view.startTime - System.currentTimeMillis() + 500)
                view.mainHandler.postDelayed(detailsRunnable, if (delay > 500) 500 else delay)

                AppLog.v("getUser " + presenter.session.user)

                // The favourite button is updated only when the session has a user.
                if (presenter.session.user != null) {
                    view.updateFavButton(presenter.movieDetail!!.isFavorite == true, false)
                }

                // Gets the fetched object itself, which is the same instance now stored as
                // presenter.movieDetail, not the Gson copy.
                presenter.showMovieDetail(oresult as MovieDetail)

                // The play button targets the current episode only when the user has access and
                // such an episode exists.
                if (presenter.movieDetail!!.isAccess && presenter.movieDetail!!.currentEpisode != null) {
                    val episode = presenter.movieDetail!!.currentEpisode
                    view.updatePlayButton(episode)
                }

                MovieRequest(presenter, RELATED).execute()
            }
            RELATED -> {
                val fromDirector = oresult as List<Movie>
                val view = presenter.view ?: return

                // The current movie is dropped from the search results by id. Example: results
                // with ids [this, 5, 9] give [5, 9]. The list is only used when more than one
                // result came back.
                if (fromDirector.size > 1) {
                    val ids = ArrayList<Int>()

                    for (movie in fromDirector) {
                        if (movie.id != presenter.movieDetail!!.id) {
                            ids.add(movie.id)
                        }
                    }

                    val movies = presenter.movies.getMoviesByIds(ids, true)
                    val view = view as MovieView2

                    if (!movies.isEmpty()) {
                        view as MovieActivity
                        view.directorView.setTitle(view.getString(R.string.movie_detail_from_director))
                        // The adapter is created once and reused, and its list is cleared and
                        // refilled on every result.
                        if (view.directorView.getAdapter() == null) {
                            view.directorView.setAdapter(CoverListAdapter())
                        }

                        val adapter = view.directorView.getAdapter() as CoverListAdapter
                        val moviesToAdd = adapter.movies
                        moviesToAdd.clear()
                        // At most the first 20 movies are shown.
                        moviesToAdd.addAll(if (movies.size > 20) movies.subList(0, 20) else movies)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            REFRESH -> {
                presenter.movieDetail = (oresult as MovieDetail?)!!.apply {
                    this.minAge = presenter.movie?.minAge ?: 0
                }

                val view = presenter.view as MovieView2? ?: return

                val serializedMovie = Gson().toJson(presenter.movieDetail)
                val movieDetail = Gson().fromJson(serializedMovie, TypeToken.get(MovieDetail::class.java))

                view as MovieActivity
                // A refresh updates the seasons and the play button but not the rest of the
                // details view.
                view.updateSeasons(movieDetail)

                if (movieDetail.isAccess && movieDetail.currentEpisode != null) {
                    view.presenter?.let {
                        if (it.movieDetail != null) {
                            val episode = it.movieDetail!!.currentEpisode
                            (it.view as MovieActivity).updatePlayButton(episode)
                        }
                    }
                }

                // A saved app bar state is restored once and then cleared, so later refreshes do
                // not apply it again.
                view.listState?.let { state ->
                    val layoutParams: CoordinatorLayout.LayoutParams = view.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
                    val behavior = layoutParams.behavior as AppBarLayout.Behavior?
                    behavior?.let {
                        it.onRestoreInstanceState(view.coordinatorLayout, view.appBarLayout, state)
                    }
                    view.listState = null
                }
            }
            EVENT -> {
                // Posts the movie id, its new favourite state and the user's favourite ids, which
                // are read from the freshly fetched user.
                val user = oresult as User?
                EventBus.getDefault().post(FavoriteEvent(
                        presenter.movieDetail!!.id,
                        presenter.movieDetail!!.isFavorite == true,
                        user?.favoriteMovieIds!!
                )
                )
            }
            else -> {
                oresult as MovieDetail
                if (presenter.view == null) return

                val sessionManager = SessionManager.instanceHolder.get()

                // The button is updated and the user is fetched again only when logged in, so a
                // logged-out tap changes nothing on screen.
                if (sessionManager != null && sessionManager.isLoggedIn()) {
                    (presenter.view as MovieActivity).updateFavButton(presenter.movieDetail!!.isFavorite == true, true)
                    MovieRequest(presenter, EVENT).execute()
                }
            }
        }
    }

    override fun onFailure(e: Exception) {
        val presenter = presenter
        when (type) {
            LOAD -> {
                // An ApiException with code 3 logs the session out before the snackbar is shown.
                if (e is ApiException && e.code == 3) {
                    SessionManager.instanceHolder.get()!!.logout()
                }
                val view = presenter.view as MovieView2? ?: return

                view as MovieActivity
                view.showSnackbar()
            }
            REFRESH -> {
                if (e is ApiException && e.code == 3) {
                    SessionManager.instanceHolder.get()!!.logout()
                }
                val view = presenter.view as MovieView2? ?: return

                view as MovieActivity
                view.showSnackbar()
            }
            // A failed director search only shows the snackbar. EVENT and favourite-toggle
            // failures are silent.
            RELATED -> {
                val view = presenter.view as MovieView2? ?: return

                view as MovieActivity
                view.showSnackbar()
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Any type value other than these four runs the favourite toggle.
         */
        const val LOAD: Int = 0
        const val RELATED: Int = 1
        const val EVENT: Int = 2
        const val REFRESH: Int = 3
    }
}
