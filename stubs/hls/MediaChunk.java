// Stands in for Media3's HlsMediaChunk (the HLS module is not served at media3 1.5.1): only the
// playlist URL that io.sentry.v3 kind 17 reads.
package hls;

import android.net.Uri;

public class MediaChunk {
    public Uri playlistUrl;
}
