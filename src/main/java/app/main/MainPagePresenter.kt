/*
 * Presents the main page. load shows cached collections or a progress view, starts a
 * MainPageLoader and refreshes the movie list at most once per day. Collections and view items
 * live in companion fields that MainPageLoader and MultiLoader also write, and each writer
 * compares against them to skip redundant redraws. Event handlers re-prepare cached collections or
 * refetch view items when the movie list, sign-in state or view items change.
 */
package app.main

import android.view.View
import storage.SessionManager
import services.AppServices as AppComponent
import app.log.AppLog
import app.screens.MainFragment
import b0.i_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.obsavel.android.dao.model.event.MoviesUpdatedEvent
import ru.obsavel.android.dao.model.event.SignInOutEvent
import ru.obsavel.android.dao.model.event.ViewItemsUpdatedEvent
import ru.obsavel.android.dao.model.kino.Collection
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.tv.MovieView
import ru.tv1.kino.R

class MainPagePresenter(view: MainFragment, val dataSource: AppComponent) : BasePresenter<MainFragment>(view) {

    override fun load() {
        super.load()
        if (collections == null || collections!!.isEmpty()) {
            view!!.rootView!!.findViewById<View>(R.id.main_progress)!!.visibility = View.VISIBLE
        } else {
            view!!.showContent(collections!!, viewItems)
        }
        startLoad()
        checkMoviesUpdate()
    }

    fun checkMoviesUpdate() {
        val sessionManager = SessionManager.getInstance()!!
        // 24 * 3600 * 1000 ms is one day; the timestamp is marked before refreshMovies is called.
        if (sessionManager.isTimeExpired(24 * 3600 * 1000L, "update_movies_list")) {
            SessionManager.getInstance()!!.markTimeStart("update_movies_list")
            val movieRepository = dataSource.movieRepository
            movieRepository.refreshMovies()
        }
    }

    fun prepareCollections(collections: List<Collection?>?): ArrayList<Collection> {
        val moviesRepo = dataSource.movieRepository
        val preparedCollections = ArrayList<Collection>()
        collections?.forEach { currentCollection ->
            if (currentCollection!!.contentGroup == Movie.ContentGroup.all) {
                val movies: List<Movie> = moviesRepo.getMoviesByIds(currentCollection.movieIds, true)
                currentCollection.movies = movies.toMutableList()
                // This uses the same target mapping as CollectionsPresenter: four named groups
                // replace movieIds with all ids in that group, and otherwise the collection's own
                // ids stay.
                val target = when (currentCollection.target) {
                    Movie.ContentGroup.amediateka.toString() -> {
                        val movies = moviesRepo.getMoviesByContentGroup(Movie.ContentGroup.amediateka)
                        Movie.mapToIds(movies)
                    }
                    Movie.ContentGroup.documentary.toString() -> {
                        val movies = moviesRepo.getMoviesByContentGroup(Movie.ContentGroup.documentary)
                        Movie.mapToIds(movies)
                    }
                    Movie.ContentGroup.kids.toString() -> {
                        val movies = moviesRepo.getMoviesByContentGroup(Movie.ContentGroup.kids)
                        Movie.mapToIds(movies)
                    }
                    Movie.ContentGroup.subs.toString() -> {
                        val movies = moviesRepo.getMoviesByGroup(Movie.Group.subs)
                        Movie.mapToIds(movies)
                    }
                    else -> currentCollection.movieIds
                }
                currentCollection.movieIds = target
                preparedCollections.add(currentCollection)
            }
        }
        return preparedCollections
    }

    // Loads collections and view items; forceReload pushes the result to the view even if unchanged
    fun startLoad(forceReload: Boolean = false) {
        MainPageLoader(this, forceReload).execute()
    }


    companion object {
        var collections: ArrayList<Collection>? = null
        /**
         * Starts empty rather than null, so showContent can receive it before any view items have
         * loaded.
         */
        var viewItems: List<MovieView> = listOf()

        fun filterFullyViewed(viewItems: List<MovieView>): List<MovieView> {
            // Fully viewed items are dropped before sorting; every writer of viewItems filters
            // through here, so comparisons against the stored list are made like for like.
            return viewItems.filter { !it.isFullViewed() }. sortedWith(i_2(2))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoviesLoaded(event: MoviesUpdatedEvent) {
        if (event.isSuccess) {
            if (event.forceUpdate) {
                startLoad(true)
            } else {
                if (view != null && event.isHasChanges) {
                    AppLog.v("movies list has changes, overall reload")
                    // Re-prepares the cached collections so they pick up the changed movie list;
                    // with nothing cached, prepareCollections(null) returns an empty list and the
                    // view is shown empty.
                    collections = prepareCollections(collections)
                    view!!.showContent(collections!!, viewItems)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInOut(event: SignInOutEvent) {
        if (event.isSignIn) {
            // Locally known view items are shown at once if they differ; MultiLoader then fetches
            // fresh ones and updates again only if those differ.
            val viewItems = filterFullyViewed(dataSource.movieRepository.getViewItems(false))
            if (viewItems != MainPagePresenter.viewItems) {
                MainPagePresenter.viewItems = viewItems
                view?.updateItems(viewItems)
            }
            MultiLoader(this, MultiLoader.EVENT_KIND_VIEW_ITEMS).execute()
        } else {
            // Signing out clears the view items straight away, without any fetch.
            MainPagePresenter.viewItems = listOf()
            view?.updateItems(MainPagePresenter.viewItems)
        }
        checkMoviesUpdate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onViewItemsUpdated(event: ViewItemsUpdatedEvent) {
        if (view != null) {
            val viewItems = filterFullyViewed(dataSource.movieRepository.getViewItems(false))
            if (viewItems != MainPagePresenter.viewItems) {
                MainPagePresenter.viewItems = viewItems
                view?.updateItems(viewItems)
            }
        }
    }

}
