/*
 * Routes a click on a movie card button to an action chosen by actionId, using both the activity's
 * presenter state and the MovieDetail passed in. Only the download branch reads
 * presenter.movieDetail. The trailer, downloads and payment branches use detail instead. The
 * secondary constructor fixes actionId to 2, the downloads-screen button.
 */
package app.kino.ui

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.ui.activity.DownloadsActivity
import ru.obsavel.android.ui.activity.MovieActivity
import ru.tv1.kino.R

/**
 * Movie card buttons:
 *   type 0: trailer (startTrailer(movie.getId()))
 *   type 1: download of the current episode; for serials asks to choose an episode instead
 *   type 2: opens DownloadsActivity, for serials filtered by the movie
 *   other:  prefsController.checkMediaAndPay(true, movie)
 */
class MovieDownloadClickListener(
    private val activity: MovieActivity,
    private val detail: MovieDetail,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            0 -> activity.startTrailer(detail.id)
            1 -> {
                // The serial check reads the presenter's movieDetail, not detail; each !! throws
                // if the presenter or its detail is null.
                if (activity.presenter!!.movieDetail!!.isSerial()) {
                    Toast.makeText(
                        activity,
                        R.string.downloads_choose_episode,
                        Toast.LENGTH_SHORT
                    ).show()
                    val params = activity.appBarLayout.layoutParams
                    // The cast to CoordinatorLayout.LayoutParams throws if the app bar's layout
                    // params are not CoordinatorLayout params.
                    val behavior = (params as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior?
                    if (behavior != null) {
                        // Only reads the coordinator and the app bar; nothing is applied to them
                        activity.coordinatorLayout
                        activity.appBarLayout
                        activity.appBarLayout
                    }
                } else {
                    // Non-serials start downloading the episode held in detail.currentEpisode
                    // right away.
                    activity.onEpisodeDownload(detail.currentEpisode)
                }
            }
            2 -> {
                if (detail.isSerial()) {
                    val intent = Intent(activity, DownloadsActivity::class.java).apply {
                        // These extras carry the serial's id and name to DownloadsActivity; the
                        // non-serial branch below starts it with no extras.
                        putExtra("movie_id", detail.id)
                        putExtra("title", detail.name)
                    }
                    activity.startActivity(intent)
                } else {
                    activity.startActivity(Intent(activity, DownloadsActivity::class.java))
                }
            }
            else -> {
                // Sets ready to true before the check, while MovieActionClickListener's fallback
                // sets it to false and passes false to checkMediaAndPay.
                activity.ready = true
                val prefsController = activity.prefsController!!
                prefsController.checkMediaAndPay(true, detail)
            }
        }
    }

    /**
     * Convenience constructor for the downloads button, with actionId fixed at 2.
     */
    constructor(movie: MovieDetail, activity: MovieActivity) : this(activity, movie, 2)
}
