/*
 * Turns media3 download states into the download progress notification. The list overload reduces
 * the downloads to a title string id, a percent and an indeterminate flag, then hands them to the
 * field overload. That overload writes every field it controls onto the shared builder and builds
 * it. builder must be assigned before either call, or the lateinit read throws.
 */
package notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.media3.exoplayer.offline.Download
import ru.tv1.kino.R

/**
 * Builds the download progress notification on one reused builder (set by DownloadModule on the
 * "download_channel" channel).
 */
class NotificationHelper {

    /**
     * Reused across calls. Each call resets the icon, title, intent, style, progress, ongoing and
     * when flags, so none of those values carry over from the last notification.
     */
    lateinit var builder: NotificationCompat.Builder

    /**
     * Folds the downloads into one message and an average percent: active downloads (states 2
     * and 7) first, then paused (0), then removing (5).
     */
    fun buildProgressNotification(
        context: Context,
        @DrawableRes smallIcon: Int,
        contentIntent: PendingIntent?,
        message: String?,
        downloads: List<Download>
    ): Notification {
        var totalPercentage = 0f
        var downloadTaskCount = 0
        var allDownloadPercentagesUnknown = true
        var haveDownloadedBytes = false
        var haveDownloadTasks = false
        var haveRemoveTasks = false
        var haveQueuedTasks = false
        for (download in downloads) {
            when (download.state) {
                Download.STATE_DOWNLOADING, Download.STATE_RESTARTING -> {
                    haveDownloadTasks = true
                    val percentage = download.percentDownloaded
                    // media3 reports -1 when a download's length is unknown. Such downloads add
                    // nothing to the sum but still count in downloadTaskCount.
                    if (percentage != -1f) {
                        allDownloadPercentagesUnknown = false
                        totalPercentage += percentage
                    }
                    haveDownloadedBytes = haveDownloadedBytes or (download.bytesDownloaded > 0)
                    downloadTaskCount++
                }
                // Completed, failed and stopped downloads match no branch and leave every flag
                // unchanged.
                Download.STATE_REMOVING -> haveRemoveTasks = true
                Download.STATE_QUEUED -> haveQueuedTasks = true
            }
        }
        // 0 means no title; the field overload turns it into a null title.
        val titleStringId = when {
            haveDownloadTasks -> R.string.exo_download_downloading
            haveQueuedTasks -> R.string.exo_download_paused
            haveRemoveTasks -> R.string.exo_download_removing
            else -> 0
        }
        // The bar is hidden only when downloads are queued and none is active. An empty list, or
        // one with only removals, still shows an indeterminate bar.
        val showProgress = haveDownloadTasks || !haveQueuedTasks
        var progress = 0
        var indeterminate = false
        if (showProgress) {
            indeterminate = true
            if (haveDownloadTasks) {
                // downloadTaskCount is at least 1 here. For example, one download at 40% and one
                // at -1 give 40 / 2 = 20.
                progress = (totalPercentage / downloadTaskCount).toInt()
                // The bar spins only when no percent is known but some bytes arrived. With no
                // percent and no bytes, it stays determinate at 0.
                indeterminate = allDownloadPercentagesUnknown && haveDownloadedBytes
            }
        }
        // Max 100 shows the bar, and max 0 hides it. The notification is always ongoing and never
        // shows its time.
        return buildProgressNotification(
            context, smallIcon, contentIntent, message, titleStringId,
            if (showProgress) 100 else 0, progress, indeterminate, true, false
        )
    }

    fun buildProgressNotification(
        context: Context,
        @DrawableRes smallIcon: Int,
        contentIntent: PendingIntent?,
        message: String?,
        @StringRes titleStringId: Int,
        maxProgress: Int,
        currentProgress: Int,
        indeterminateProgress: Boolean,
        ongoing: Boolean,
        showWhen: Boolean
    ): Notification {
        builder.setSmallIcon(smallIcon)
        builder.setContentTitle(if (titleStringId == 0) null else context.resources.getString(titleStringId))
        builder.setContentIntent(contentIntent)
        // A null message clears any big-text style left by an earlier call.
        builder.setStyle(if (message == null) null else NotificationCompat.BigTextStyle().bigText(message))
        builder.setProgress(maxProgress, currentProgress, indeterminateProgress)
        builder.setOngoing(ongoing)
        builder.setShowWhen(showWhen)
        return builder.build()
    }
}
