/*
 * Shows the download list in a vertical RecyclerView and answers the list's row actions through a
 * DownloadsPresenter. onCreateView builds the list and wires DownloadsSwipeCallback in as both its
 * touch listener and its ItemTouchHelper callback. It then creates the presenter and calls load().
 * addDownload, playDownload and onDestroy dereference presenter with !!, so onCreateView must have
 * run before any of them. Row actions go through the presenter's downloadManager, while playback
 * goes straight to the App's offline player.
 */
package app.screens

import android.app.Fragment
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.media3.exoplayer.DefaultRenderersFactory as DownloadConfig
import app.account.DownloadsPresenter
import app.download.DownloadModule
import app.download.DurationFormatter
import app.main.MultiLoader as PresenterTask
import app.views.DownloadsView
import org.greenrobot.eventbus.EventBus as MessageBus
import ru.obsavel.android.App
import downloads.ui.DownloadActions
import downloads.ui.DownloadCallbacks
import ru.obsavel.android.dao.model.kino.DownloadFile
import ru.tv1.kino.R

class DownloadsFragment : Fragment(), DownloadsView, DownloadActions, DownloadCallbacks {

    var rootView: View? = null
    var presenter: DownloadsPresenter? = null
    var recyclerView: RecyclerView? = null

    override fun addDownload(file: DownloadFile) {
        val presenter = presenter!!
        val downloadManager = presenter.downloadManager
        // Every file is removed from the manager; legacy files also get a deleteDownload call with
        // false as the flag before the presenter task runs.
        downloadManager.removeDownload(file)
        if (file.isLegacy) {
            downloadManager.deleteDownload(file, false)
        }
        PresenterTask(presenter, 2).execute()
    }

    override fun playDownload(file: DownloadFile): Boolean {
        val downloadManager = presenter!!.downloadManager
        // Returns false without touching the manager when the file's episode number no longer
        // resolves in its movie; otherwise the result is true even if the episode has no URL and
        // nothing is started.
        if (file.movie.getEpisode(file.episode) == null) {
            return false
        }
        val episode = file.movie.getEpisode(file.episode)!!
        val movie = file.movie
        val url = episode.url
        if (url != null) {
            val uri = Uri.parse(url)
            // Starts a new download from the episode URL, with the extension taken from that same
            // URL and a renderers factory built on the manager's application context.
            downloadManager.startDownload(episode, movie, uri, DurationFormatter.getFileExtension(episode.url), DownloadConfig(downloadManager.appContext as Context))
        }
        // The existing entry is deleted with true as the flag whether or not a new download was
        // started above.
        downloadManager.deleteDownload(file, true)
        return true
    }

    override fun startPlayback(downloadFile: DownloadFile, season: Boolean, addHistory: Boolean) {
        App.get(activity).startOfflinePlayer(activity, downloadFile.movieId, downloadFile.season, downloadFile.episode, season, addHistory)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {

        rootView = inflater.inflate(R.layout.fragment_downloads, group, false)
        recyclerView = rootView?.findViewById<View>(R.id.downloads_recycler_view) as RecyclerView

        // improve performance if you know that changes in content
        // do not change the size of the RecyclerView
        recyclerView!!.setHasFixedSize(true)

        // use a linear layout manager
        recyclerView!!.layoutManager = LinearLayoutManager(activity.baseContext, LinearLayoutManager.VERTICAL, false)

        // The one callback serves both as touch listener, feeding events to its gesture detector,
        // and as ItemTouchHelper callback, so its recyclerView must be set before attaching.
        val callback = DownloadsSwipeCallback(this, activity.baseContext)
        callback.recyclerView = recyclerView
        recyclerView!!.setOnTouchListener(callback.touchListener)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(callback.recyclerView)

        // Built after the list exists; DownloadModule.instance must already be set or the !!
        // throws here.
        presenter = DownloadsPresenter(this, App.get(rootView?.context!!).appComponent, DownloadModule.instance!!.downloadTracker)
        presenter!!.load()

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        Handler(Looper.getMainLooper()).removeCallbacksAndMessages(null)
        val presenter = presenter!!
        // Unregistering from the event bus and nulling view stop the presenter from reaching this
        // fragment after it is destroyed.
        MessageBus.getDefault().unregister(presenter)
        presenter.view = null
    }

    override fun onResume() {
        // The recycler is null until onCreateView has run and its adapter may still be unset, so
        // both are checked before rebinding every row.
        if (recyclerView != null) {
            val adapter = recyclerView!!.adapter
            adapter?.notifyDataSetChanged()
        }
        super.onResume()
    }

}
