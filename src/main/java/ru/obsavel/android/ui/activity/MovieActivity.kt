/*
 * Shows the detail screen for one movie. onCreate binds the layout views and builds a
 * MovieDetailPresenter, handing it this activity and the intent's movie_id. The public update
 * methods fill the play button, season carousels and favourite button. Episode clicks and download
 * requests go through playEpisode and onEpisodeDownload, which check device limits, network state,
 * access and login before starting playback or showing a dialog. The options menu reads the
 * presenter's loaded movie and detail, and onDestroy detaches the presenter from events and from
 * this view.
 */
package ru.obsavel.android.ui.activity

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.k0_2
import androidx.recyclerview.widget.DiffUtil

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.gms.internal.measurement.f3_2
import com.google.android.material.appbar.AppBarLayout

import dagger.hilt.android.AndroidEntryPoint

import app.ui.click.ClickHandler
import app.ui.click.SnackbarHelper as SnackbarBuilder

import io.sentry.k5_2
import io.sentry.v3

import app.kino.ui.MovieActionClickListener
import app.kino.ui.MovieActivityBase
import app.kino.ui.MovieClickListener
import app.kino.ui.MovieEventListener
import app.kino.ui.MovieSettingsLauncher

import app.download.DurationFormatter

import downloads.ui.EpisodeActionListener
import ru.obsavel.android.ui.adapter.EpisodesCardListAdapter as EpisodeAdapter

import app.account.MovieDetailPresenter
import app.account.PayMethodsPresenter
import app.account.MovieRequest as PresenterTask

import dialogs.DialogUtils
import events.EventDispatcher
import app.log.AppLog
import app.mvp.MovieView2
import storage.SessionManager

import ru.obsavel.android.App
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.ui.view.HorizontalCarouselView
import ru.obsavel.android.ui.view.MovieAccessView
import ru.obsavel.android.ui.view.MovieCoverHeaderView
import ru.obsavel.android.ui.view.MovieDetailsHeaderView
import ru.obsavel.android.ui.view.MoviePayButtonsView
import ru.tv1.kino.R

/**
 * Hilt injects into this activity. It is both the MovieView2 given to the presenter and the
 * EpisodeActionListener that each EpisodeAdapter receives as this.
 */
@AndroidEntryPoint
class MovieActivity : MovieActivityBase(), MovieView2, EpisodeActionListener {

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED.
     */
    private val emptyResultLauncher = registerForActivityResult(k0_2(3), k5_2(26))

    @BindView(R.id.movie_detail_access_view)
    lateinit var accessView: MovieAccessView

    @BindView(R.id.movie_detail_app_bar_layout)
    lateinit var appBarLayout: AppBarLayout
    @BindView(R.id.movie_detaiL_coordinator_layout)
    lateinit var coordinatorLayout: CoordinatorLayout

    @BindView(R.id.hbo_copyright)
    lateinit var copyright: TextView

    @BindView(R.id.movie_detail_cover_view)
    lateinit var coverView: MovieCoverHeaderView

    @BindView(R.id.movie_detail_header_view)
    lateinit var detailsView: MovieDetailsHeaderView

    @BindView(R.id.movie_detail_director_view)
    lateinit var directorView: HorizontalCarouselView

    /**
     * Set in onPause so that onResume can tell a return to the screen apart from the first resume
     * after onCreate.
     */
    var paused: Boolean = false

    /** Set by the pay and download buttons before checkMediaAndPay: true for the download one. */
    var ready: Boolean = false

    @BindView(R.id.movie_detail_pay_buttons_view)
    lateinit var payButtonsView: MoviePayButtonsView

    /**
     * Created in onCreate. Most methods below dereference it with !!, so they must not run before
     * onCreate.
     */
    var presenter: MovieDetailPresenter? = null
    var prefsController: PayMethodsPresenter? = null
    /**
     * Filled in onResume with the app bar behavior's saved state after a pause, and cleared by
     * showSnackbar.
     */
    var listState: Parcelable? = null

    @BindView(R.id.movie_detail_recommended_view)
    lateinit var recommendedView: HorizontalCarouselView

    @BindView(R.id.movie_detail_scrollview)
    lateinit var scrollView: NestedScrollView

    @BindView(R.id.movie_detail_seasons_container)
    lateinit var seasonsContainer: LinearLayout

    @BindView(R.id.movie_detail_similar_view)
    lateinit var similarView: HorizontalCarouselView

    @BindView(R.id.movie_detail_soon_info)
    lateinit var soonInfo: View

    @BindView(R.id.movie_detail_soon_info_txt)
    lateinit var soonInfoTxt: TextView

    /**
     * Wall-clock milliseconds taken in onCreate, after setContentView.
     */
    var startTime: Long = 0

    @BindView(R.id.movie_detail_warn_info)
    lateinit var warnInfo: View

    @BindView(R.id.movie_detail_warn_info_txt)
    lateinit var warnInfoTxt: TextView

    val mainHandler = Handler(Looper.getMainLooper())

    var firstStart: Boolean = true

    /**
     * Registered at construction for the same reason as emptyResultLauncher; its callback is built
     * with this activity.
     */
    val resultLauncher = registerForActivityResult(k0_2(3),
        io.sentry.android.core.internal.gestures.c_2(9, this))

    /**
     * The episode must be non-null. A serial episode numbered 3 gets the episode string followed
     * by 3, and any other episode gets the play string.
     */
    fun updatePlayButton(episode: Episode?) {
        val label = if (episode!!.isSerialSource) {
            "${getString(R.string.episode)} ${episode.number}"
        } else {
            getString(R.string.play)
        }

        val view = coverView
        val listener = ClickHandler(this, 1, episode)
        // The label is hidden first, then gets its new text, then is shown again together with
        // playBtn; the trailer button stays hidden.
        view.playBtnLabel.setVisibility(View.GONE)
        view.playTrailerBtn.setVisibility(View.GONE)
        view.playBtnLabel.setText(label)
        MovieCoverHeaderView.showViews(view.playBtn, view.playBtnLabel)

        // The listener goes on the whole cover view, not only on playBtn.
        view.setOnClickListener(listener)
        // The second background image changes only for the current episode.
        if (episode.isCurrent) {
            coverView.setSecondBackground(episode.image)
        }
        // Forces onPrepareOptionsMenu to run again, because the trailer item's visibility depends
        // on playBtn, which was just shown.
        invalidateOptionsMenu()
    }

    /**
     * The container is always shown, but carousels are built only when the movie has more than one
     * episode. An existing carousel is matched by seasonId and refreshed; otherwise a new one is
     * appended.
     */
    fun updateSeasons(movie: MovieDetail?) {
        showViews(seasonsContainer)
        if (movie!!.episodesCount > 1) {
            val session = SessionManager.getInstance()!!
            // The default is false, which keeps the movie's own season order; true shows the
            // seasons reversed.
            val seasons = if (session.getBooleanSafe("video.order_index", false)) movie.seasons.reversed() else movie.seasons
            for (season in seasons) {
                // For a multi-season movie with 8 episodes in season 2, the label is the season
                // string, then 2, then the formatted count of 8 in brackets. For a single season,
                // the label is the formatted total episode count alone.
                val label = if (movie.hasManySeasons()) "${getString(R.string.season)} $season (${DurationFormatter.format(resources, movie.getEpisodes(season).size)})" else DurationFormatter.format(resources, movie.episodesCount)
                // Every child of the container is cast to HorizontalCarouselView, so the container
                // must hold nothing else or the cast throws.
                val carousel = seasonsContainer.children
                    .map { it as HorizontalCarouselView }
                    .firstOrNull { it.seasonId == season }
                if (carousel != null) {
                    carousel.setTitle(label)
                    val adapter = carousel.getAdapter() as? EpisodeAdapter
                    if (adapter != null) {
                        val newList = movie.getEpisodes(season)
                        val items = adapter.episodes
                        if (newList != null) {
                            // Diff against the shown episodes so only changed items get refreshed
                            val diff = DiffUtil.calculateDiff(f3_2(12, items, newList, false))
                            // items is the adapter's own list. The diff must be computed before it
                            // is replaced, and the updates must be dispatched after the new
                            // contents are in place.
                            items.clear()
                            items.addAll(newList)
                            diff.dispatchUpdatesTo(adapter)
                            // The loop moves on to the next season once a matching carousel is
                            // refreshed, so no new carousel is added for this one.
                            continue
                        }
                    }
                    // Also reached when the carousel has no EpisodeAdapter or the season has no
                    // episode list; the loop moves on to the next season.
                    continue
                }
                // New carousels are added in loop order, so the first build follows the chosen
                // season order.
                val newCarousel = HorizontalCarouselView(this, null)
                newCarousel.seasonId = season
                newCarousel.setTitle(label)
                newCarousel.setAdapter(EpisodeAdapter(this, movie.getEpisodes(season)) as r4.RecyclerAdapter)
                newCarousel.setOnAllButtonClickListener(MovieClickListener(season, label, movie, this))
                seasonsContainer.addView(newCarousel)
            }
        }
    }

    /**
     * isFav picks the icon and the toast text. The toast is shown only when showToast is true.
     */
    fun updateFavButton(isFav: Boolean, showToast: Boolean) {
        val view = detailsView
        val listener = MovieActionClickListener(this, 0)
        view.favBtn.setVisibility(View.VISIBLE)
        view.favBtn.setImageResource(if (isFav) R.drawable.ic_fav_checked else R.drawable.ic_fav_blank)
        view.favBtn.setOnClickListener(listener)
        if (showToast) {
            Toast.makeText(this, if (isFav) R.string.movie_detail_fav_added else R.string.movie_detail_fav_removed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Uses only the cached detail for this id. Nothing happens when no detail is cached or its
     * trailer URL is null or empty.
     */
    fun startTrailer(movieId: Int) {
        val app = App.get(this)
        val detail = app.appComponent.movieRepository.getCachedMovieDetail(movieId)
        if (detail != null && !TextUtils.isEmpty(detail.trailerUrl)) {
            // With a cast session connected, the trailer is cast instead of opening the local
            // player.
            if (app.castMgr.isConnected) {
                AppLog.v("start casting")
                app.castMgr.startTrailer(this, detail)
                return
            }
            AppLog.v("start player")
            val intent = Intent(app, PlayVideoActivity::class.java)
            intent.putExtra("trailer", true)
            intent.putExtra("video_url", detail.trailerUrl)
            startActivity(intent)
        }
    }

    /**
     * When the loaded detail reports deviceExceeded, a dialog pointing to device settings replaces
     * playback. The check is skipped when there is no presenter or no detail yet.
     */
    fun playEpisode(episode: Episode?) {
        val moviePresenter = presenter
        if (moviePresenter != null) {
            val movieDetail = moviePresenter.movieDetail
            if (movieDetail != null && movieDetail.deviceExceeded) {
                DialogUtils.showDialog(this, getString(R.string.device_exceeded_title), getString(R.string.device_exceeded_message), false, getString(R.string.device_exceeded_devices_button), MovieSettingsLauncher(this, 1))
                return
            }
        }

        // Looks up the capabilities of the active network; with no active network, capabilities
        // stays null.
        val connectivityManager = getSystemService("connectivity") as ConnectivityManager
        val activeNetwork = connectivityManager.getActiveNetwork()
        val capabilities = if (activeNetwork != null) connectivityManager.getNetworkCapabilities(activeNetwork) else null

        // If either check passes on the active network, the app plays by movie and episode id;
        // this branch requires a non-null episode.
        if (capabilities != null && capabilities.hasTransport(0) ||
            capabilities != null && capabilities.hasCapability(12)) {
            App.get(this).playMovieById(episode!!.movieId, episode.id, this)
        } else if (episode != null) {
            // Otherwise the movie is reloaded by the intent's movie_id (0 when missing) and the
            // player is started directly with the episode's movie, season and episode ids.
            presenter?.showMovie(intent.getIntExtra("movie_id", 0))
            App.get(this).startPlayer(this, episode.movieId, episode.season, episode.id, false, false)
        }
    }

    /**
     * There are three outcomes. An already downloaded episode opens the downloads screen. An
     * accessible episode with a logged-in user leads to a confirmation dialog, after a wifi check
     * when downloads are wifi-only. Every other case gets the no-access dialog.
     */
    override fun onEpisodeDownload(episode: Episode?) {
        if (episode!!.downloadFile != null) {
            // Serial episodes open the downloads screen filtered by movie id and titled with the
            // movie name; others open it unfiltered.
            if (episode.isSerialSource) {
                val intent = Intent(this, DownloadsActivity::class.java)
                intent.putExtra("movie_id", episode.movieId)
                intent.putExtra("title", episode.movieName)
                startActivity(intent)
            } else {
                startActivity(Intent(this, DownloadsActivity::class.java))
            }
            return
        }
        if (episode.isAccess) {
            val session = SessionManager.getInstance()!!
            if (session.isLoggedIn()) {
                // The progress dialog is dismissed on both paths below, before the wifi dialog or
                // after the confirmation dialog is shown.
                progressDialog = ProgressDialog.show(this, null, getString(R.string.connecting))
                val moviePresenter = presenter!!
                // The default is true, so downloads are wifi-only unless that setting was stored
                // as false.
                if (moviePresenter.session.getBooleanSafe("downloads.wifiOnly", true)) {
                    // Downloads are limited to wifi, so check the wifi network only
                    val connectivityManager = (moviePresenter.view!! as MovieActivity).getSystemService("connectivity") as ConnectivityManager
                    val wifiInfo = connectivityManager.getNetworkInfo(1)
                    if (wifiInfo == null || !wifiInfo.isConnected) {
                        val view = moviePresenter.view!! as MovieActivity
                        view.dismissProgress()
                        DialogUtils.showDialog(
                            view,
                            view.getString(R.string.downloads_wifi_only),
                            view.getString(R.string.downloads_wifi_message),
                            true,
                            view.getString(R.string.nav_settings),
                            MovieSettingsLauncher(view, 0)
                        )
                        return
                    }
                }

                // The positive action of the confirmation dialog is built from the episode and
                // this view.
                val view = moviePresenter.view!! as MovieActivity
                DialogUtils.showDialog(
                    view,
                    view.getString(R.string.downloads_confirm_title),
                    view.getString(R.string.downloads_confirm_dialog),
                    true,
                    view.getString(R.string.yes),
                    v3(episode, 19, view)
                )
                view.dismissProgress()
                return
            }
        }
        // Reached when the episode has no access or the user is not logged in.
        DialogUtils.showDialog(
            this,
            getString(R.string.downloads_no_access_title),
            getString(R.string.downloads_no_access_dialog)
        )
    }

    /**
     * The menu resource this screen supplies to MovieActivityBase.
     */
    override val menuResource: Int
        get() = R.menu.menu_movie

    /**
     * Order matters here. Edge-to-edge is set before super.onCreate. ButterKnife binds only after
     * setContentView has inflated the views, and insets are requested on the bound coordinator.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val color = resources.getColor(R.color.background)
        // The status bar is transparent and the navigation bar uses the background color, both
        // with dark styling.
        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT), SystemBarStyle.dark(color))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_detail)
        startTime = System.currentTimeMillis()
        ButterKnife.bind(this)
        ViewCompat.requestApplyInsets(coordinatorLayout)
        appBarLayout.addOnOffsetChangedListener(MovieEventListener())

        val appComponent = App.get(this).appComponent
        val moviePresenter = MovieDetailPresenter(this, appComponent)
        presenter = moviePresenter
        // The movie id comes from the intent extra and defaults to 0.
        moviePresenter.showMovie(intent.getIntExtra("movie_id", 0))
        prefsController = PayMethodsPresenter(this, SessionManager.getInstance()!!)
    }

    /**
     * Requires the presenter from onCreate. Nulling its view leaves it holding no reference to
     * this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        val moviePresenter = presenter!!
        EventDispatcher.getDefault().unregister(moviePresenter)
        moviePresenter.view = null
        // Drops any callbacks still queued on the cover view's handler, if it has one.
        coverView.handler?.removeCallbacksAndMessages(null)
        // Checked first because this activity is not necessarily registered.
        if (EventDispatcher.getDefault().isRegistered(this)) {
            EventDispatcher.getDefault().unregister(this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.share_menu_item -> {
                // Sharing requires both the movie and its detail to be loaded. The text combines
                // the title with the share link built from linkPath.
                val title = presenter!!.movie!!.name
                val linkPath = presenter!!.movieDetail!!.linkPath
                val shareText = "Смотрите на Кино1ТВ: «$title». ${getString(R.string.share_link, linkPath)}"
                try {
                    val intent = Intent().apply {
                        action = "android.intent.action.SEND"
                        putExtra("android.intent.extra.TEXT", shareText)
                        type = "text/plain"
                    }
                    // Any exception from starting the chooser is swallowed, and the item still
                    // counts as handled.
                    startActivity(Intent.createChooser(intent, getString(R.string.share)))
                } catch (ignored: Exception) {
                }
                return true
            }
            R.id.trailer_menu_item -> {
                startTrailer(presenter!!.movie!!.id)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * The trailer item is visible only when the loaded detail has a trailer URL and playBtn is
     * visible. updatePlayButton invalidates the menu so this runs again.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        AppLog.v("onPrepareOptionsMenu")
        val trailerItem = menu.findItem(R.id.trailer_menu_item)
        trailerItem.setVisible(presenter!!.movieDetail!!.trailerUrl != null && coverView.playBtn.getVisibility() == View.VISIBLE)
        return true
    }

    /**
     * Does nothing on the first resume. After a pause, it saves the app bar state and runs a
     * presenter request.
     */
    override fun onResume() {
        super.onResume()
        if (paused) {
            val layoutParams = appBarLayout.getLayoutParams() as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior as AppBarLayout.Behavior?
            listState = behavior?.onSaveInstanceState(coordinatorLayout, appBarLayout)

            presenter?.let { PresenterTask(it, 3).execute() }
        }
    }

    /** The warning row under the pay buttons: shows the text, or hides the row for null. */
    fun showError(message: String?) {
        // null or an empty string hides the row, and any other text shows it.
        warnInfoTxt.text = message
        warnInfo.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The snackbar is anchored to the content root; its action uses MovieActionClickListener with
     * a different mode than the favourite button.
     */
    fun showSnackbar() {
        listState = null
        val snackbar = SnackbarBuilder.make(findViewById<View>(android.R.id.content)!!)
        snackbar.setAction(MovieActionClickListener(this, 1))
        snackbar.show()
    }

    /**
     * Episode card clicks go straight to playEpisode with the same device and network checks.
     */
    override fun onEpisodeClick(episode: Episode?) {
        playEpisode(episode)
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

}
