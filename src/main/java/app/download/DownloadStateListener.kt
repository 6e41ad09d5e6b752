/*
 * Mirrors Media3 download events into the app tracker. Each download is keyed by the second
 * "::"-separated field of its request data, decoded as UTF-8.
 */
package app.download

import androidx.media3.common.util.Util as Utils
import androidx.media3.exoplayer.offline.Download as DownloadProgressInfo
import androidx.media3.exoplayer.offline.DownloadManager as ExoDownloadManager
import androidx.media3.exoplayer.offline.DownloadManager.Listener as DownloadListener
import androidx.media3.exoplayer.scheduler.Requirements
import app.download2.DownloadManager
import errors.ListenerErrors

class DownloadStateListener(val tracker: DownloadManager) : DownloadListener {
    override fun onRequirementsStateChanged(manager: ExoDownloadManager, requirements: Requirements, notMetRequirements: Int) {

    }

    override fun onDownloadsPausedChanged(manager: ExoDownloadManager, isBlocked: Boolean) {

    }

    override fun onDownloadChanged(manager: ExoDownloadManager, download: DownloadProgressInfo, finalException: Exception?) {
        // For requests built by EpisodeDownloader, this field is the episode hash, provided the
        // movie name is not blank. Data with fewer than two fields makes get(1) throw.
        val filename: String = Utils.fromUtf8Bytes(download.request.data).split("::").get(1)
        tracker.updateDownload(filename, download)
        (tracker.downloadsByHash as HashMap<String, DownloadProgressInfo>).put(Utils.fromUtf8Bytes(download.request.data).split("::").get(1), download)
        // This passes only while tracker.listeners is empty; if it has any entry, the method
        // throws what ListenerErrors.unsupported builds from the iterator.
        val iterator = (tracker.listeners as Set<*>).iterator()
        if (iterator.hasNext()) {
            throw ListenerErrors.unsupported(iterator)
        }
    }

    override fun onDownloadRemoved(manager: ExoDownloadManager, download: DownloadProgressInfo) {
        val filename: String = Utils.fromUtf8Bytes(download.request.data).split("::").get(1)
        // Looks up the tracked file by the same hash key that onDownloadChanged stores, then
        // deletes it.
        tracker.deleteDownload(tracker.findByHash(filename), false)
        val iterator = (tracker.listeners as Set<*>).iterator()
        if (iterator.hasNext()) {
            throw ListenerErrors.unsupported(iterator)
        }
    }

    override fun onInitialized(manager: ExoDownloadManager) {

    }

    override fun onIdle(manager: ExoDownloadManager) {

    }
}
