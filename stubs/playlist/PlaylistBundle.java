// Stands in for Media3's DefaultHlsPlaylistTracker.MediaPlaylistBundle (the HLS module is not
// served at media3 1.5.1): io.sentry.v3 kinds 17 and 24 ask it to load its playlist. With no
// HLS loader here, a load only records the URL it was asked for.
package playlist;

import android.net.Uri;

public class PlaylistBundle {
    public final Uri playlistUrl;
    public boolean loadPending;
    public Uri lastLoadedUrl;

    public PlaylistBundle(Uri playlistUrl) {
        this.playlistUrl = playlistUrl;
    }

    /** Loads the playlist now; a deferred load waits while another one is pending. */
    public void loadPlaylist(boolean allowDeferred) {
        if (allowDeferred && loadPending) {
            return;
        }
        loadPlaylistImmediately(playlistUrl);
    }

    public void loadPlaylistImmediately(Uri url) {
        loadPending = false;
        lastLoadedUrl = url;
    }
}
