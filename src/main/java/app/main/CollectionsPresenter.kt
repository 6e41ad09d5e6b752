/*
 * Drives a tab of collections for one content group. load shows cached collections or a progress
 * view, then starts a CollectionsLoader; events for sign-in/out and movie-list updates reload or
 * re-prepare the data. The cache is a companion field shared by all instances, so it may hold
 * another group's collections and is checked before reuse.
 */
package app.main

import android.os.Handler
import android.os.Looper
import android.view.View
import services.AppServices as AppComponent
import app.log.AppLog
import app.screens.CollectionFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.obsavel.android.dao.model.event.MoviesUpdatedEvent
import ru.obsavel.android.dao.model.event.SignInOutEvent
import ru.obsavel.android.dao.model.kino.Collection
import ru.obsavel.android.dao.model.kino.Movie
import ru.tv1.kino.R

class CollectionsPresenter(view: CollectionFragment, val dataSource: AppComponent, val contentGroup: Movie.ContentGroup) : BasePresenter<CollectionFragment>(view) {

    override fun load() {
        super.load()
        // Cached data is reused only if it is non-empty and every item belongs to this presenter's
        // group; otherwise the progress indicator is shown.
        if (loadedCollections == null || loadedCollections!!.isEmpty() || !loadedCollections!!.all { it.contentGroup == contentGroup }) {
            view!!.rootView!!.findViewById<View>(R.id.collection_progress)!!.visibility = View.VISIBLE
        } else {
            (view as CollectionFragment).scheduleMovieUpdate(loadedCollections, true)
        }

        // Runs even after cached data was shown, with forceReload true, so any non-empty fetched
        // list redraws the fragment.
        CollectionsLoader(this, true).execute()
    }

    fun prepareCollections(collections: List<Collection?>?): ArrayList<Collection> {
        val moviesRepo = dataSource.movieRepository
        val preparedCollections = ArrayList<Collection>()
        collections?.forEach { currentCollection ->
            if (currentCollection != null) {
                val movies: List<Movie> = moviesRepo.getMoviesByIds(currentCollection.movieIds, true)
                currentCollection.movies = movies.toMutableList()
                // The movies list was filled from the original ids just above. A target naming
                // amediateka, documentary or kids swaps movieIds for every id in that content
                // group, subs uses Movie.Group instead, and any other target keeps the
                // collection's own ids.
                val target: List<Int>? = when (currentCollection.target) {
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


    companion object {
        /**
         * Null means nothing has loaded yet.
         */
        var loadedCollections: ArrayList<Collection>? = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInOut(event: SignInOutEvent) {
        Handler(Looper.getMainLooper()).postDelayed({
            CollectionsLoader(this, true).execute()
        }, 500L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoviesLoaded(event: MoviesUpdatedEvent) {
        if (event.isSuccess) {
            if (event.forceUpdate) {
                CollectionsLoader(this, true).execute()
            } else {
                if (view != null && event.isHasChanges) {
                    AppLog.v("movies list has changes, overall reload")
                    // `!= false` also accepts a null cache: prepareCollections(null) then yields
                    // an empty list, which is stored and shown. A cache holding another group's
                    // collections triggers a fresh load instead.
                    if (loadedCollections?.all { it.contentGroup == contentGroup } != false) {
                        loadedCollections = prepareCollections(loadedCollections)
                        (view as CollectionFragment).scheduleMovieUpdate(loadedCollections, true)
                    } else {
                        CollectionsLoader(this, true).execute()
                    }
                }
            }
        }
    }
}
