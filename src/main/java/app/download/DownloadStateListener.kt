package app.download

import common.Utils
import errors.ListenerErrors
import offline.DownloadListener
import offline.DownloadProgressInfo
import offline.ExoDownloadManager
import tracking.DownloadManager

class DownloadStateListener(val tracker: DownloadManager) : DownloadListener {
    override fun onRequirementsChanged() {

    }

    override fun onPausedChanged(manager: ExoDownloadManager?, isBlocked: Boolean) {

    }

    override fun onDownloadChanged(manager: ExoDownloadManager?, download: DownloadProgressInfo) {
        // Request data is a "::"-joined string; index 1 is the episode hash code written by
        // buildDownloadRequest.
        val filename: String = Utils.fromUtf8Bytes(download.request.data).split("::").get(1)
        tracker.updateProgress(filename, download)
        tracker.downloads.put(Utils.fromUtf8Bytes(download.request.data).split("::").get(1), download)
        val iterator = tracker.listeners.iterator()
        // Any registered tracker listener causes a throw here, so the list must stay empty.
        if (iterator.hasNext()) {
            throw ListenerErrors.unsupported(iterator)
        }
    }

    override fun onDownloadRemoved(manager: ExoDownloadManager?, download: DownloadProgressInfo) {
        // Looks the download up by the same "::" field used as the key in onDownloadChanged.
        val filename: String = Utils.fromUtf8Bytes(download.request.data).split("::").get(1)
        tracker.updateDownload(tracker.getDownload(filename), false)
        val iterator = tracker.listeners.iterator()
        if (iterator.hasNext()) {
            throw ListenerErrors.unsupported(iterator)
        }
    }

    override fun onInitialized(manager: ExoDownloadManager?) {

    }

    override fun onIdle() {

    }
}
