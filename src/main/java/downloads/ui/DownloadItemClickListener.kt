/*
 * Builds and handles the popup menu for a row of the downloads list. On each click, onClick
 * inflates the menu and hides the actions that do not fit the file's legacy, completed, stopped
 * and downloading flags. It then hands the choice to a new DownloadsListMenuListener, which gets
 * the same file, anchor view, download manager, row holder and position.
 */
package downloads.ui

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import app.download2.DownloadManager
import ru.obsavel.android.dao.model.kino.DownloadFile
import ru.obsavel.android.ui.adapter.DownloadsListAdapter
import downloads.ui.DownloadsListAdapter as DownloadsAdapter
import ru.tv1.kino.R

/**
 * The flags are read in onClick, so the menu reflects the file's state at click time rather than
 * at construction.
 */
class DownloadItemClickListener(
    private val context: Context,
    private val downloadFile: DownloadFile,
    private val adapterListener: DownloadsAdapter,
    private val requestManager: DownloadManager,
    private val holder: DownloadsListAdapter.ViewHolder,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val ctx = context
        val menu = PopupMenu(ctx, view)
        val pumpInflater = menu.menuInflater
        pumpInflater.inflate(R.menu.menu_downloads, menu.menu)
        val df = downloadFile

        // Update shows only for legacy files, remove only for legacy or completed ones, resume
        // only for stopped non-legacy ones, and pause only while downloading.
        if (!df.isLegacy)
            menu.menu.findItem(R.id.update_action).isVisible = false
        if (!df.isLegacy && !df.isCompleted)
            menu.menu.findItem(R.id.remove_action).isVisible = false
        if (!df.isStopped || df.isLegacy)
            menu.menu.findItem(R.id.resume_action).isVisible = false
        if (!df.isDownloading)
            menu.menu.findItem(R.id.pause_action).isVisible = false
        // This reads as (not downloading and completed) or legacy. For example, a completed
        // non-legacy file that is neither stopped nor downloading keeps only remove among these
        // five actions.
        if (!df.isDownloading && df.isCompleted || df.isLegacy)
            menu.menu.findItem(R.id.cancel_action).isVisible = false

        menu.setOnMenuItemClickListener(DownloadsListMenuListener(adapterListener, df, view, requestManager, holder, position))
        menu.show()
    }

}

/**
 * The popup menu of a row of the downloads list: resume or pause all downloads, cancel or remove
 * the file (through the list's confirm dialog), or download a legacy file again.
 */
class DownloadsListMenuListener(
    private val adapter: DownloadsAdapter,
    private val downloadFile: DownloadFile,
    private val anchorView: View,
    private val requestManager: DownloadManager,
    private val holder: DownloadsListAdapter.ViewHolder,
    private val position: Int,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.resume_action -> requestManager.resume()
            R.id.pause_action -> requestManager.pause()
            // Cancel and remove reuse the adapter's swipe handling for this holder and position.
            R.id.cancel_action, R.id.remove_action -> adapter.onItemSwiped(holder, position)
            // A false result means the file's episode is gone, so a not-found toast is shown.
            R.id.update_action -> if (!adapter.listener.playDownload(downloadFile))
                Toast.makeText(anchorView.context, R.string.error_not_found, Toast.LENGTH_LONG).show()
        }
        // Every item, including ids not listed, is reported as handled.
        return true
    }
}
