// Stands in for Media3's HlsMediaPeriod (the HLS module is not served at media3 1.5.1): only its
// playlist tracker, whose bundles are kept by playlist URL (io.sentry.v3 kind 17).
package hls;

import android.net.Uri;
import java.util.HashMap;

public class MediaPeriod {
    public PlaylistTracker playlistTracker;

    /** Media3's DefaultHlsPlaylistTracker: one bundle per media playlist URL. */
    public static class PlaylistTracker {
        public final HashMap<Uri, Object> playlistBundles = new HashMap<>();
    }
}
