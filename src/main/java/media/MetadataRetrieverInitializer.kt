package media

import android.media.MediaMetadataRetriever

/** Points a MediaMetadataRetriever at the given source. */
interface MetadataRetrieverInitializer {
    /**
     * Unlike ExtractorInitializer, this declares no IOException.
     */
    fun H(retriever: MediaMetadataRetriever, source: Any?)
}
