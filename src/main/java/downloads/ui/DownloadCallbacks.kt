package downloads.ui

import ru.obsavel.android.dao.model.kino.DownloadFile

/**
 * What an episode of a serial's downloads asks of its screen: play the downloaded file, telling
 * the player whether a next and a previous episode exist.
 */
interface DownloadCallbacks {
    fun startPlayback(downloadFile: DownloadFile, hasNext: Boolean, hasPrevious: Boolean)
}
