/*
 * Keeps a download notification in step with the download manager's current downloads.
 * updateNotification folds the downloads into a message, a progress value and an indeterminate
 * flag through aggregateDownloads, then builds a notification. On the first call it starts the
 * service in the foreground; after that it re-posts the notification under id 1. handler and
 * service are untyped and cast at each use, so they must hold a Handler and the download service
 * before the first call. While foregroundStarted is set, each call schedules another one a second
 * later.
 */
package download

import android.app.NotificationManager
import android.app.Service
import android.os.Build
import android.os.Handler
import app.download.DownloadModule
import compat.ForegroundApi29
import downloads.DownloadConstants
import androidx.media3.exoplayer.offline.Download as DownloadProgressInfo
import ru.obsavel.android.service.AppDownloadService
import ru.tv1.kino.R

class DownloadNotifier {
    var handler: Any? = null
    var service: Any? = null
    var notificationShown: Boolean = false
    var foregroundStarted: Boolean = false
    fun updateNotification() {
        val downloads = (service as DownloadConstants).downloadManager.currentDownloads
        // The destructuring follows SyncResult's declaration order.
        val (message, showProgress, indeterminate, progress) = aggregateDownloads(downloads)
        val notification = DownloadModule.instance!!.notificationHelper!!.buildProgressNotification(
            (service as AppDownloadService).applicationContext,
            R.drawable.ic_download,
            null,
            null,
            message ?: 0,
            if (showProgress) 100 else 0,
            if (showProgress) progress else 0,
            indeterminate,
            true,
            false
        )
        // notificationShown makes only the first call go through startForeground, which uses
        // ForegroundApi29 from API 29 upward.
        if (!notificationShown) {
            val foregroundService: Service = service as DownloadConstants
            if (Build.VERSION.SDK_INT >= 29) {
                ForegroundApi29.startForeground(foregroundService, notification)
            } else {
                foregroundService.startForeground(1, notification)
            }
            notificationShown = true
        } else {
            ((service as DownloadConstants).getSystemService("notification") as NotificationManager).notify(1, notification)
        }
        if (foregroundStarted) {
            // drop a pending update before scheduling the next one
            (handler as Handler).removeCallbacksAndMessages(null)
            (handler as Handler).postDelayed({ updateNotification() }, 1000L)
        }
    }

    private fun aggregateDownloads(downloads: List<DownloadProgressInfo>): SyncResult {
        var hasDownloads = false
        var hasRemoves = false
        var hasPauses = false
        var downloadCount = 0
        var downloadPercentSum = 0f
        var localIndeterminate = true
        var localKnownContentLength = false
        downloads.forEach {
            // states 2 and 7 count as active downloads, 5 as removal, 0 as waiting
            when (it.state) {
                2, 7 -> {
                    val percent = it.percentDownloaded
                    if (percent != -1f) {
                        downloadPercentSum += percent
                        localIndeterminate = false
                    }
                    localKnownContentLength = localKnownContentLength or (it.bytesDownloaded > 0)
                    downloadCount++
                    hasDownloads = true
                }
                5 -> {
                    hasRemoves = true
                }
                0 -> {
                    hasPauses = true
                }
            }
        }

        val message = when {
            hasDownloads -> R.string.exo_download_downloading
            hasPauses -> R.string.exo_download_paused
            hasRemoves -> R.string.exo_download_removing
            else -> null
        }
        // Progress is hidden only when waiting downloads are seen and no active ones. A single
        // download in state 0 gives false, while an empty list gives true with no message.
        val showProgress = hasDownloads || !hasPauses
        val itemIndeterminate = if (showProgress) {
            if (hasDownloads) {
                // With active downloads, the bar is indeterminate only when no percentage was
                // known and some download has received bytes.
                localIndeterminate && localKnownContentLength
            } else {
                true
            }
        } else {
            false
        }
        // The divisor counts active downloads whose percent was -1, even though they add nothing
        // to the sum. For example, 40 and -1 give 40 / 2 = 20.
        val itemProgress = if (hasDownloads) (downloadPercentSum / downloadCount).toInt() else 0
        return SyncResult(message, showProgress, itemIndeterminate, itemProgress)
    }
    private data class SyncResult(val message: Int?, val showProgress: Boolean, val indeterminate: Boolean, val progress: Int)
}
