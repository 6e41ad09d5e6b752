/*
 * Builds the "my movies" screen for the signed-in user: loadSections adds viewed, favorites, paid
 * and two subscription sections from ids and flags held on the user, plus a manage button when a
 * subscription is active. The favorites section view is stored on the fragment so onFavoriteEvent
 * can refresh only that section. A favorite event therefore needs loadSections to have run with a
 * user first, or the stored view is null and the handler throws.
 */
package app.account

import app.log.AppLog
import android.widget.RelativeLayout
import b0.SelectorComparator
import org.greenrobot.eventbus.Subscribe
import app.main.BasePresenter
import downloads.ui.PosterListAdapter
import storage.SessionManager
import pk.MyMoviesView
import ru.obsavel.android.dao.model.event.FavoriteEvent
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.kino.User
import ru.obsavel.android.ui.activity.MyMoviesFragment
import ru.tv1.kino.R
import app.download.DateFormats
import services.AppServices as AppComponent

class MyMoviesPresenter(fragment: MyMoviesFragment, val deps: AppComponent) : BasePresenter<MyMoviesView>(fragment) {

    override fun loadSections() {
        super.loadSections()

        // With no signed-in user only what the base class adds is shown.
        currentUser()?.let { user ->

            val movies = deps.movies
            // Viewed movies are ordered by SelectorComparator(8) and capped at 30.
            val viewedList = movies.getMoviesByIds(user.viewedMoviesIds, true)
                .sortedWith(SelectorComparator(8)).take(30).toMutableList()
            if (viewedList.isNotEmpty()) {
                // The first entry is replaced by the store's record for that id, and that lookup
                // must succeed.
                viewedList[0] = movies.getMovie(viewedList[0].id)!!
            }

            val fragment = view!! as MyMoviesFragment
            fragment.addSection(fragment.getString(R.string.my_movies_views),
                    if (viewedList.isEmpty()) fragment.getString(R.string.my_movies_no_views) else null, viewedList)

            val favList = movies.getMoviesByIds(user.favoriteMovieIds, true).onEach { it.isFavorite = true }
            // A count is appended only to a non-empty list, so three favorites give " (3)"; an
            // empty list gets the empty caption instead.
            val favSuffix = if (favList.isEmpty()) "" else " (${favList.size})"
            fragment.favoritesView = fragment.addSection(fragment.getString(R.string.my_movies_favorites) + favSuffix,
                    if (favList.isEmpty()) fragment.getString(R.string.my_movies_no_fav) else null, favList)

            val paidList = movies.getMoviesByIds(user.paidMovies, true)
            val paidSuffix = if (paidList.isEmpty()) "" else " (${paidList.size})"
            fragment.addSection(fragment.getString(R.string.my_movies_paid) + paidSuffix,
                    if (paidList.isEmpty()) fragment.getString(R.string.my_movies_no_paid) else null, paidList)

            // A subscription section lists the group's movies only while that subscription is
            // active; its caption is the status built from end time, active and autobill flags.
            val oldTvList = if (currentUser()!!.obsavel.isActive) movies.getMoviesByGroup(Movie.Group.subs) else ArrayList()
            val obsavel = currentUser()!!.obsavel
            fragment.addSection(fragment.getString(R.string.my_movies_subs),
                    DateFormats.formatSubscriptionStatus(fragment.resources, obsavel!!.endTime, obsavel.isActive, obsavel.isAutobill), oldTvList)

            val amediatekaList = if (currentUser()!!.amediateka.isActive) movies.getMoviesByGroup(Movie.Group.amediateka) else ArrayList()
            val amediateka = currentUser()!!.amediateka
            fragment.addSection(fragment.getString(R.string.my_movies_amedia),
                    DateFormats.formatSubscriptionStatus(fragment.resources, amediateka!!.endTime, amediateka.isActive, amediateka.isAutobill), amediatekaList)

            if (user.amediateka.isActive || user.obsavel.isActive) {
                val manageButton = fragment.requireActivity().layoutInflater.inflate(R.layout.view_my_movies_subs_button, null) as RelativeLayout
                // Only the first child of the inflated layout gets the click that opens
                // subscriptions.
                manageButton.getChildAt(0).setOnClickListener { fragment.openSubscriptions() }
                fragment.content.addView(manageButton)
            }
        }
    }

    @Subscribe
    fun onFavoriteEvent(e: FavoriteEvent) {
        AppLog.logDebug("onFavoriteEvent $e")
        val movies = deps.movies
        // Rebuilds the favorites section from the event's ids rather than the user object, with
        // the same title, count and caption rules as loadSections.
        val favMovies = movies.getMoviesByIds(e.favIds, true).onEach { it.isFavorite = true }
        val fragment = view!! as MyMoviesFragment
        val suffix = if (favMovies.isEmpty()) "" else " (${favMovies.size})"
        fragment.favoritesView!!.setTitleDimmed(fragment.getString(R.string.my_movies_favorites) + suffix, favMovies.isEmpty())
        fragment.favoritesView!!.setCaption(if (favMovies.isEmpty()) fragment.getString(R.string.my_movies_no_fav) else null)
        (fragment.favoritesView!!.getAdapter() as PosterListAdapter?)!!.setItems(Int.MAX_VALUE, favMovies)
    }

    companion object {
        /**
         * Null when the session manager has no instance or no user.
         */
        fun currentUser(): User? = SessionManager.getInstance()?.user
    }

}
