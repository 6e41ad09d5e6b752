package app.dispatch2

/** The receiver of a download request's end: told once the request is complete. */
interface DownloadsListAdapter {
    /**
     * Called when the request ends; it carries no result.
     */
    fun complete()
}
