/*
 * Handles the popup menu of an episode row in the season view. Cancel and remove open a confirm
 * dialog whose answer goes to DownloadConfirmListener. Pause and resume send the matching
 * download-service action to AppDownloadService. Update asks the downloads screen to play the file
 * again and shows a not-found toast when that fails.
 */
package downloads.ui

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadService
import app.screens.DownloadsFragment
import dialogs.DialogUtils
import app.download2.DownloadManager
import ru.obsavel.android.dao.model.kino.DownloadFile
import ru.obsavel.android.service.AppDownloadService
import ru.tv1.kino.R

class DownloadMenuListener(
    private val adapter: DownloadsSeasonAdapter,
    private val downloadFile: DownloadFile,
    private val anchorView: View,
    private val requestManager: DownloadManager,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val ctx = requestManager.appContext as Context
        when (item.itemId) {
            R.id.cancel_action, R.id.remove_action -> {
                // Non-legacy files not yet in STATE_COMPLETED get the cancel title and message,
                // and all others get the delete ones. For example, a queued download asks to
                // cancel, while a legacy file asks to delete.
                DialogUtils.showConfirmDialog(
                    anchorView.context,
                    anchorView.resources?.getString(
                        if (!downloadFile.isLegacy && downloadFile.state != Download.STATE_COMPLETED)
                            R.string.downloads_cancel_dialog_title else R.string.downloads_delete_dialog_title
                    ),
                    anchorView.resources?.getString(
                        if (!downloadFile.isLegacy && downloadFile.state != Download.STATE_COMPLETED)
                            R.string.downloads_cancel_dialog else R.string.downloads_delete_dialog
                    ), true,
                    anchorView.resources.getString(R.string.yes),
                    DownloadConfirmListener(adapter, downloadFile, 1)
                )
            }
            R.id.pause_action -> {
                // Pause and resume go through the download service, so they act on every download,
                // not only this file. They are started from the download manager's app context
                // with the foreground flag set to false.
                ctx.startService(
                    Intent(ctx, AppDownloadService::class.java)
                        .setAction(DownloadService.ACTION_PAUSE_DOWNLOADS)
                        .putExtra(DownloadService.KEY_FOREGROUND, false)
                )
            }
            R.id.resume_action -> {
                ctx.startService(
                    Intent(ctx, AppDownloadService::class.java)
                        .setAction(DownloadService.ACTION_RESUME_DOWNLOADS)
                        .putExtra(DownloadService.KEY_FOREGROUND, false)
                )
            }
            // This requires the season adapter's listener to be a DownloadsFragment. A false
            // result from playDownload leads to the not-found toast.
            R.id.update_action -> {
                (adapter.listener as DownloadsFragment).playDownload(downloadFile).let {
                    if (!it)
                        Toast.makeText(anchorView.context, R.string.error_not_found, Toast.LENGTH_LONG).show()
                }
            }
        }
        return true
    }

}
