// Stands in for n2.ExtractorHooks of the app's shrunk build: points a metadata retriever or a
// media extractor at a source.
package n2;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public interface ExtractorHooks {
    void setRetrieverSource(MediaMetadataRetriever retriever, Object source);

    void setExtractorSource(MediaExtractor extractor, Object source) throws IOException;
}
