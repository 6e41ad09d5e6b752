package app.dispatch2

/** A request to download one resource. */
interface DownloadRequest
