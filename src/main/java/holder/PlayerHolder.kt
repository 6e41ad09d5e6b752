package holder

import android.content.Context
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.util.EventLogger
import media.VideoSource
import media.VideoTrack
import ru.obsavel.android.dao.model.Video
import ru.obsavel.android.player.core.ui.PlayerView

/**
 * What one PlayerView plays with: the ExoPlayer (made by the view on attach), the source and the
 * pinned video track, and the factories the player is built from.
 */
class PlayerHolder(context: Context, val view: PlayerView) {

    /**
     * Null until the view attaches; preparePlayback does nothing while it is null.
     */
    var player: ExoPlayer? = null
    var source: VideoSource? = null
    /** The video track chosen in the quality menu; null while quality is automatic. */
    var configuration: VideoTrack? = null

    // Streams are read through the download cache, so a downloaded episode plays without network.
    val dataSourceFactory: DataSource.Factory =
        app.download.DownloadModule.instance?.downloadTracker?.downloadCache as DataSource.Factory? ?: DefaultDataSource.Factory(context)
    val trackSelector = DefaultTrackSelector(context)
    val analyticsListener: AnalyticsListener = EventLogger("PlayerHolder")

    /**
     * Sets the source on the player and starts it. A downloaded episode plays from its download
     * request; anything else from the source uri. Side-loaded captions are added only for
     * non-DRM streams and when a captions uri is given; the source's DRM (Widevine, with the
     * licence url from Drm.license) replaces any the item had.
     */
    fun preparePlayback(captions: Uri, request: DownloadRequest?) {
        // Returns quietly when either player or source is missing, so an early call has no effect.
        val player = player ?: return
        val source = source ?: return
        // A download request that cannot become a media item falls back to the source uri instead
        // of failing.
        val builder = try {
            request?.toMediaItem()?.buildUpon()
        } catch (e: Exception) {
            null
        } ?: MediaItem.Builder().setUri(source.uri)
        if (captions != Uri.EMPTY && !Video.isDRM(source.uri.toString())) {
            // The captions are marked default, so they show without the user picking a track.
            builder.setSubtitleConfigurations(
                listOf(
                    MediaItem.SubtitleConfiguration.Builder(captions)
                        .setMimeType(MimeTypes.TEXT_VTT)
                        .setLanguage("ru")
                        .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                        .build()
                )
            )
        }
        // Applied after the builder is chosen, so it overrides DRM carried by a download request.
        source.drm?.let { drm ->
            builder.setDrmConfiguration(
                MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID).setLicenseUri(drm.license).build()
            )
        }
        player.setMediaItem(builder.build())
        player.prepare()
        // Only a positive offset seeks; zero keeps the default start.
        if (source.position > 0) player.seekTo(source.position)
        // Playback starts as soon as the player is ready; no separate play call is needed.
        player.playWhenReady = true
    }
}
