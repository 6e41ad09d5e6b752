package downloads.ui

import ru.obsavel.android.dao.model.kino.DownloadFile

/**
 * The "yes" of the cancel/delete download dialog of a serial's downloads (kind 0 from a swiped
 * row, kind 1 from the row's menu): the screen removes the file and reloads the list.
 */
class DownloadConfirmListener(
    private val adapter: DownloadsSeasonAdapter,
    private val downloadFile: DownloadFile,
    private val kind: Int
) : () -> Unit {

    /**
     * Both kinds remove the file the same way, and the cast throws unless the adapter's listener
     * implements DownloadActions.
     */
    override fun invoke() {
        (adapter.listener as DownloadActions).addDownload(downloadFile)
    }
}
