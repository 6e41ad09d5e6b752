package app.account

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.kino.ui.BaseActivity
import android.util.Log
import app.screens.EpisodesFragment
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.ui.adapter.EpisodesCardListAdapter
import ru.tv1.kino.R
import services.AppServices as AppComponent

/**
 * The episodes list screen's presenter: once the fragment's view exists it shows the episodes of
 * the season named by the activity's extras (movie_id, season), from the cached movie detail or,
 * when none is cached, from the server.
 */
class EpisodesPresenter(private val fragment: EpisodesFragment, private val deps: AppComponent) {
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // Waiting for the view owner means the view exists; a recreated view fires this again and
        // the episodes are bound anew, while a null owner on teardown is skipped.
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
            if (owner != null) showEpisodes()
        }
    }

    private fun showEpisodes() {
        val intent = fragment.activity?.intent ?: return
        // Missing extras give 0 for both the movie id and the season.
        val movieId = intent.getIntExtra("movie_id", 0)
        val season = intent.getIntExtra("season", 0)
        val cached = deps.movies.getCachedMovieDetail(movieId)
        if (cached != null) {
            bind(cached, season)
            return
        }
        // Loads off the main thread; the result is posted back, since views may only be touched on
        // the main thread.
        Thread {
            try {
                val detail = deps.movies.loadMovieDetail(movieId)
                mainHandler.post { bind(detail, season) }
            } catch (e: Exception) {
                // A failed load is only logged, and the list stays as it was.
                Log.e("EpisodesPresenter", "Failed to load episodes of movie $movieId", e)
            }
        }.start()
    }

    private fun bind(detail: MovieDetail, season: Int) {
        // The view may be gone by the time a load ends; then nothing is bound.
        val recycler = fragment.view?.findViewById<RecyclerView>(R.id.episodes_recyclerview) ?: return
        (recycler.adapter as? EpisodesCardListAdapter)?.submitList(detail.getEpisodes(season))
    }

    /**
     * Downloads may be limited to wifi (setting downloads.wifiOnly, on by default): without a
     * wifi connection the screen's progress goes and a dialog says why nothing is downloaded.
     */
    fun checkAllow(): Boolean {
        // Without an activity no dialog can be shown, so downloading is refused.
        val activity = fragment.activity as BaseActivity? ?: return false
        activity.dismissProgress()
        // A missing setting counts as on.
        if (deps.session.getBooleanSafe("downloads.wifiOnly", true)) {
            val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Network type 1 is wifi.
            val wifiInfo = connectivityManager.getNetworkInfo(1)
            if (wifiInfo == null || !wifiInfo.isConnected) {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.downloads_wifi_only)
                    .setMessage(R.string.downloads_wifi_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
                return false
            }
        }
        return true
    }
}
