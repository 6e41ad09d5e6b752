/*
 * Runs one of three background jobs chosen by kind, for the presenter passed as target, which must
 * be the matching presenter type or the cast throws. Kind 0 fetches and filters main-page view
 * items, kind 1 fetches the user for AccountPresenter, and any other kind collects downloads for
 * DownloadsPresenter. doInBackground returns an untyped result, and onSuccess casts it back by the
 * same kind and pushes it to the view. For downloads, sizes are summed into the presenter's
 * lastEventTime and shown with free storage.
 */
package app.main

import app.task.CallbackTask
import app.log.AppLog
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountPresenter
import app.account.DownloadsPresenter
import app.download.DurationFormatter
import app.screens.DownloadsFragment
import app.download2.DownloadManager
import app.views.DownloadsView
import downloads.ui.DownloadsListAdapter
import downloads.ui.DownloadsSeasonAdapter
import ru.obsavel.android.dao.model.kino.DownloadFile
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.dao.model.kino.User
import ru.obsavel.android.dao.model.tv.MovieView
import ru.tv1.kino.R

class MultiLoader(val target: BasePresenter<*>, val kind: Int) : CallbackTask<Any?>(4, false) {

    override fun doInBackground(): Any? {
        // Any kind other than 0 or 1 takes the downloads branch.
        return when (kind) {
            EVENT_KIND_VIEW_ITEMS -> {
                val target = target as MainPagePresenter
                val moviesRepo = target.dataSource.movieRepository
                val viewItems = moviesRepo.getViewItems(true)
                val filteredViewItems = MainPagePresenter.filterFullyViewed(viewItems)
                filteredViewItems
            }
            EVENT_KIND_REFRESH_FRAGMENTS -> {
                val target = target as AccountPresenter
                target.session.kinoApi.getUser()
            }
            else -> {
                val target = target as DownloadsPresenter
                val downloads: ArrayList<DownloadFile>
                synchronized(this) {
                    // lastEventTime is reset and then sums the size of every download, which
                    // onSuccess shows as used space; downloads of 100 and 250 leave 350.
                    target.lastEventTime = 0L
                    downloads = ArrayList()
                    // A new list is filled from the manager's downloads, so the loop iterates that
                    // list rather than the manager's own collection.
                    downloads.addAll(target.downloadManager.downloads)
                    for (download in downloads) {
                        // Each download's movie detail must already be cached; each of its
                        // episodes is then linked to the download matching movie id, season and
                        // number, if one exists.
                        val movie: MovieDetail = target.session.movieRepository.getCachedMovieDetail(download.movieId)!!
                        download.movie = movie
                        for (episode in movie.episodes!!) {
                            episode.downloadFile = DownloadManager.findDownload(downloads, episode.movieId, episode.season, episode.number)
                        }
                        target.lastEventTime += download.getSize()
                    }
                }
                downloads
            }
        }
    }

    private fun handleError(e: Exception) {
    }

    /**
     * For every kind, a failure leaves stored state and the view unchanged.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            EVENT_KIND_VIEW_ITEMS -> {
                handleError(e)
            }
            EVENT_KIND_REFRESH_FRAGMENTS -> {
                handleError(e)
            }

            EVENT_KIND_DOWNLOADS_LOAD -> {

            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) { EVENT_KIND_VIEW_ITEMS -> {
                val items = result as List<MovieView>
                // The list is stored and redrawn only when it differs from the shared viewItems.
                if (items != MainPagePresenter.viewItems) {
                    MainPagePresenter.viewItems = items
                    (target as MainPagePresenter).view?.updateItems(items)
                }
            }
            EVENT_KIND_REFRESH_FRAGMENTS -> {
                val user = result as User?
                val target = target as AccountPresenter
                val sessionManager = target.session.sessionManager
                // A null user is not cached but is still passed to showUser.
                if (user != null) {
                    sessionManager.cache.put(user, "user")
                }
                target.showUser(user)
            }
            else -> {
                val items = result as List<DownloadFile>
                val target = target as DownloadsPresenter
                val downloadsView = target.view as DownloadsView?
                if (downloadsView != null) {
                    val fragment = downloadsView as DownloadsFragment
                    AppLog.v("downloads $items")
                    val intent: Intent = fragment.activity.intent
                    // A non-zero movie_id extra selects the per-season adapter for that movie and
                    // hides the header; a zero or missing extra selects the full list adapter.
                    if (intent.getIntExtra("movie_id", 0) != 0) {
                        val recyclerView: RecyclerView = fragment.recyclerView!!
                        val movieId = fragment.activity.intent.getIntExtra("movie_id", 0)
                        val downloads = items as MutableList<DownloadFile>
                        val activity: Activity = fragment.activity
                        recyclerView.adapter = DownloadsSeasonAdapter(movieId, downloads, fragment, activity)
                    } else {
                        val recyclerView: RecyclerView = fragment.recyclerView!!
                        val downloads = items as MutableList<DownloadFile>
                        val activity: Activity = fragment.activity
                        recyclerView.adapter = DownloadsListAdapter(downloads, fragment, activity)
                    }
                    fragment.rootView!!.findViewById<View>(R.id.downloads_empty)!!.visibility =
                        if (items.isEmpty()) View.VISIBLE else View.GONE
                    fragment.rootView!!.findViewById<View>(R.id.downloads_header)!!.visibility =
                        if (fragment.activity.intent.getIntExtra("movie_id", 0) != 0) View.GONE else View.VISIBLE
                    val storageView = (target.view as DownloadsView?)!!
                    val usedSize = target.lastEventTime
                    // Free space is the available blocks times the block size of external storage,
                    // or 0 when it is not mounted; 1000 free blocks of 4096 give 4096000.
                    val availableSize = if (Environment.getExternalStorageState() == "mounted") {
                        val stat = StatFs(Environment.getExternalStorageDirectory().path)
                        val blockSize = stat.blockSize.toLong()
                        stat.availableBlocks * blockSize
                    } else {
                        0L
                    }
                    // total storage size is read but not shown
                    if (Environment.getExternalStorageState() == "mounted") {
                        val totalStat = StatFs(Environment.getExternalStorageDirectory().path)
                        totalStat.blockSize
                        totalStat.blockCount
                    }
                    val storageFragment = storageView as DownloadsFragment
                    val usedText = storageFragment.rootView!!.findViewById<View>(R.id.downloads_used) as TextView
                    usedText.text = DurationFormatter.format(usedSize)
                    val availableText = storageFragment.rootView!!.findViewById<View>(R.id.downloads_available) as TextView
                    availableText.text = DurationFormatter.format(availableSize)
                }
            }
        }
    }

    companion object {
        /**
         * 0 selects view items, 1 the user, and 2 or any other value downloads.
         */
        const val EVENT_KIND_REFRESH_FRAGMENTS = 1
        const val EVENT_KIND_DOWNLOADS_LOAD = 2
        const val EVENT_KIND_VIEW_ITEMS = 0
    }
}
