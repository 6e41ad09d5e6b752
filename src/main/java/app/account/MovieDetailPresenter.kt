/*
 * Drives the movie screen: showMovie looks the id up in the movie store, fills the header at once
 * and then starts a MovieRequest. showMovieDetail and bindAccess turn a loaded detail into either
 * an access row with download state or a set of purchase buttons. The last MovieDetail is kept in
 * movieDetail, so download events can redraw the access area and sign-in/out events can start a
 * new request without a new id. Every view step casts the attached view to MovieActivity, and
 * bindAccess also requires a view to be attached.
 */
package app.account

import app.log.AppLog
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import app.eventbus.Subscribe
import app.main.BasePresenter
import app.kino.ui.MovieActionClickListener
import app.kino.ui.MovieDownloadClickListener
import app.mvp.MovieView2
import ru.obsavel.android.dao.model.event.DownloadsChangedEvent
import ru.obsavel.android.dao.model.event.SignInOutEvent
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.dao.model.kino.MovieDetailEmpty
import ru.obsavel.android.ui.activity.MovieActivity
import ru.tv1.kino.R
import app.download.DurationFormatter
import services.AppServices as AppComponent

class MovieDetailPresenter(
    activity: MovieActivity,
    deps: AppComponent
) : BasePresenter<MovieView2>(activity) {
    /**
     * The cached list entry with this id, used only to supply minAge; it is null when the cache
     * lacks the id.
     */
    var movie: Movie? = null
    /**
     * The detail shown now, reused by onDownloadsChanged; it keeps its previous value when
     * showMovie finds no movie.
     */
    var movieDetail: MovieDetail? = null
    val movies = deps.movies
    val api = deps.api
    val session = deps.session

    fun showMovie(movieId: Int) {
        loadSections()

        // This local movie decides which branch runs, while this.movie below comes from a
        // different source, the cached list.
        val movie = movies.getMovie(movieId)
        val cachedMovies = movies.cachedMovies
        this.movie = cachedMovies?.firstOrNull { it.id == movieId }
        if (movie != null) {
            // A plain Movie is wrapped in MovieDetailEmpty so the header code can read detail
            // fields before the server detail arrives.
            val detail = if (movie is MovieDetail) movie
            else MovieDetailEmpty(movie)
            movieDetail = detail
            // minAge comes from the cached entry, not from the looked-up movie; with no cached
            // entry it becomes 0.
            detail.minAge = this.movie?.minAge ?: 0
            val view = this.view
            if (view != null) {
                val movie = movieDetail
                val activity = view as MovieActivity
                activity.showError(null)

                activity.coverView.setBackground(movie?.cover)

                val header = activity.detailsView
                header.posterImage.clipToOutline = true
                Glide.with(header.context).load(movie?.poster).into(header.posterImage)
                header.badge.setBadge(movie?.badge)
                activity.detailsView.apply {
                    setName(movie?.name)
                    updateCaption(0, movie?.episodesCount ?: 0, null, false)
                    val year = movie?.year ?: 0
                    val country = movie?.country
                    // Drops each prefix that is absent: year 2010, country France and genre Drama
                    // give "2010, France. Drama", while year 0 and no country give just "Drama".
                    caption2Text.text = String.format(
                        "%s%s%s",
                        if (year > 0) "$year, " else "",
                        if (country != null) "$country. " else "",
                        movie?.genre
                    )
                    setRating(movie?.rating ?: 0.0)
                }

                // Started only after the header is drawn, so the stored data is on screen first.
                MovieRequest(this, 0).start()
            }
        } else {
            // An unknown id closes the screen with a short toast; with no view attached only the
            // log line is written.
            AppLog.logInfo("movie not found id=$movieId")
            val view = this.view
            if (view != null) {
                val activity = view as MovieActivity
                Toast.makeText(
                    activity,
                    activity.getString(R.string.movie_unavailable),
                    Toast.LENGTH_SHORT
                ).show()
                activity.finish()
            }
        }
    }

    /**
     * Picks one of two layouts: an accessible movie fills the access row and returns early,
     * otherwise a blue subscription button and/or a green rent/buy button are shown according to
     * the purchase flags. A null movie or a detached view throws.
     */
    fun bindAccess(movie: MovieDetail?) {
        movie!!
        if (movie.isAccess) {
            val user = session.user
            // True only for a signed-in user whose paid list holds this movie's id.
            val access = if (user != null) user.paidMovies!!.contains(movie.id) else false
            val activity = view!! as MovieActivity
            // The Amediateka subscription counts only for a movie in that group. Otherwise an
            // active obsavel subscription is used.
            val subs = if (user != null) {
                if (movieDetail!!.group == Movie.Group.amediateka && user.amediateka.isActive) user.amediateka
                else if (user.obsavel.isActive) user.obsavel
                else null
            } else null
            val isAmediateka = movie.group == Movie.Group.amediateka
            activity.payButtonsView.visibility = View.GONE
            activity.accessView.visibility = View.VISIBLE
            // Label priority is purchase first, then a usable subscription, then free access, so a
            // bought movie shows the paid label even while a subscription is active.
            if (access)
                activity.accessView.setLabel(activity.getString(R.string.movie_detail_paid_access))
            else if (subs != null)
                activity.accessView.setLabel(activity.getString(
                    if (isAmediateka) R.string.movie_detail_amediateka_access
                    else R.string.movie_detail_subs_access
                ))
            else
                activity.accessView.setLabel(activity.getString(R.string.movie_detail_free_access))
            activity.detailsView.setPosterDownloadIconVisible(false)
            val accessView = activity.accessView
            // The download icon appears only for a downloaded copy without DRM; the download
            // states below can override it.
            val downloadIconVisible = movie.isDownloaded && !movie.drm
            val downloadListener = MovieDownloadClickListener(activity, movie, 1)
            accessView.labelView.setTextColor(accessView.context.getColor(R.color.text_secondary))
            accessView.downloadIcon.visibility = if (downloadIconVisible) View.VISIBLE else View.GONE
            accessView.downloadIcon.setColorFilter(-1)
            accessView.downloadIcon.setOnClickListener(downloadListener)
            accessView.accessIcon.visibility = View.VISIBLE
            accessView.accessIcon.setImageResource(R.drawable.ic_movie_payed)
            // Downloading wins over deleting, which wins over completed; legacy movies keep the
            // plain access row but still get the row click listener set below.
            if (movie.isDownloading || movie.downloadedEpisodes > 0) {
                if (!movie.isLegacy) {
                    if (movie.isDownloading) {
                        val progressView = activity.accessView
                        progressView.labelView.setTextColor(progressView.accentColor)
                        progressView.labelView.setText(R.string.downloads_downloading)
                        progressView.downloadIcon.visibility = View.VISIBLE
                        progressView.downloadIcon.setColorFilter(progressView.accentColor)
                        progressView.accessIcon.visibility = View.GONE
                        progressView.downloadIcon.setOnClickListener(null)
                    } else if (movie.isDeleting) {
                        val deletingView = activity.accessView
                        deletingView.labelView.setTextColor(deletingView.accentColor)
                        deletingView.labelView.setText(R.string.downloads_deleting)
                        deletingView.downloadIcon.visibility = View.VISIBLE
                        deletingView.downloadIcon.setColorFilter(deletingView.accentColor)
                        deletingView.accessIcon.visibility = View.GONE
                        deletingView.downloadIcon.setOnClickListener(null)
                    } else {
                        // The completed label is the downloaded size, and for serials also the
                        // episode count with its plural form chosen from that count, as in "size /
                        // 3 episodes".
                        activity.accessView.setDownloadCompleted(
                            activity.getString(
                                R.string.downloads_completed,
                                DurationFormatter.formatSize(movie.downloadedSize)
                            ).let {
                                if (movie.isSerial()) {
                                    val episodesPlural = DurationFormatter.pluralForm(movie.downloadedEpisodes)
                                    "$it / ${movie.downloadedEpisodes} ${activity.resources.getStringArray(R.array.episodes_count)[episodesPlural]}"
                                } else it
                            }
                        )
                    }
                }
                activity.accessView.setOnClickListener(MovieDownloadClickListener(movie, activity))
            }
            return
        }
        val purchase = movie.purchase
        if (purchase.isSubsAvailable) {
            val activity = view!! as MovieActivity
            activity.payButtonsView.apply {
                val prefsController = activity.prefsController!!
                // The trial title is offered only when the preferences allow a trial and the movie
                // is outside the Amediateka group.
                val ctaTitleId = if (prefsController.canUseTrial(movie) && movie.group != Movie.Group.amediateka)
                    R.string.movie_detail_trial_button else R.string.movie_detail_subs_button
                val title = activity.getString(ctaTitleId)
                val listener = MovieDownloadClickListener(activity, movie, 3)
                blueButton.text = title
                blueButton.visibility = View.VISIBLE
                blueButton.setOnClickListener(listener)
            }
        }
        if (purchase.isRentAvailable || purchase.isBuyAvailable) {
            val activity = view!! as MovieActivity
            val priceFrom = purchase.itemFromPrice
            val price = purchase.itemPriceWithoutDiscount
            val rentAvailable = purchase.isRentAvailable
            val buyAvailable = purchase.isBuyAvailable
            // The undiscounted price is shown struck through only when it is above zero.
            if (price > 0) {
                activity.payButtonsView.setStrikeLabel(activity.getString(R.string.movie_detail_price_button, price))
            }
            // With both rent and buy available the title uses the "from" wording; either way it is
            // filled with itemFromPrice.
            val ctaTitleId = if (rentAvailable && buyAvailable)
                R.string.movie_detail_price_from_button else R.string.movie_detail_price_button
            val title = activity.getString(ctaTitleId, priceFrom)
            activity.payButtonsView.apply {
                val listener = MovieActionClickListener(activity, 2)
                greenButton.text = title
                greenButton.visibility = View.VISIBLE
                greenButton.setOnClickListener(listener)
            }
        }
    }

    /**
     * The loaded detail: the access row or the pay buttons, and the server's message for the
     * movie in the warning row (none hides it).
     */
    fun showMovieDetail(detail: MovieDetail) {
        bindAccess(detail)
        (view as MovieActivity?)?.showError(detail.message?.text)
    }

    @Subscribe
    fun onDownloadsChanged(e: DownloadsChangedEvent) {
        AppLog.logDebug("moviePresenter.onDownloadsChanged $e")
        if (this.view != null) {
            // Redraws from the stored detail so downloading, deleting and completed states reach
            // the access row; nothing happens while no view is attached.
            bindAccess(movieDetail)
        }
    }

    @Subscribe
    fun onSignOutEvent(e: SignInOutEvent) {
        AppLog.logDebug("onSignInOutEvent $e")
        if (this.view != null) {
            // Access depends on the signed-in user, so a sign-in or sign-out starts a new
            // MovieRequest while a view is attached.
            MovieRequest(this, 0).start()
        }
    }

}
