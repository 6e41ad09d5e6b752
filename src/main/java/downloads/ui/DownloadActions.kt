package downloads.ui

import ru.obsavel.android.dao.model.kino.DownloadFile

/**
 * What a row of the downloads list asks of its screen: remove a file and reload the list, and
 * download a legacy file again (false when its episode is gone).
 */
interface DownloadActions {
    fun addDownload(file: DownloadFile)

    /**
     * Returns false when the file's episode is gone.
     */
    fun playDownload(file: DownloadFile): Boolean
}
