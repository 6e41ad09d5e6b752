package media

import android.media.MediaExtractor
import java.io.IOException

/** Points a MediaExtractor at the given source. */
interface ExtractorInitializer {
    @Throws(IOException::class)
    fun p(extractor: MediaExtractor, source: Any?)
}
