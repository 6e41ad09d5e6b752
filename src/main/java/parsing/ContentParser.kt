package parsing

import android.net.Uri
import java.io.IOException
import java.io.InputStream

/** Parses what was loaded from a uri (a media manifest, for example). */
interface ContentParser {
    @Throws(IOException::class)
    fun parse(p0: Uri, p1: InputStream): Any?
}
