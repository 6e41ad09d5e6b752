package query

import android.database.Cursor
import android.net.Uri

/** Queries a content provider, and releases it on [close]. */
interface ContentQuery {
    /**
     * Null means no cursor; a returned cursor is the caller's to close.
     */
    fun queryProvider(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor?

    fun close()
}
