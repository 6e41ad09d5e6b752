package app.download

import android.net.Uri

/**
 * File names of downloads.
 */
object DownloadUtils {

    /** The last path segment of a stream url, e.g. "index.m3u8"; empty when there is none. */
    @JvmStatic
    fun fileName(url: String?): String =
        if (url == null) "" else Uri.parse(url).lastPathSegment ?: ""
}
