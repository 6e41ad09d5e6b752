/*
 * Sends playback to a Google Cast session, a MultiscreenHelper device, or both when both are
 * connected. startVideo and startTrailer build Cast metadata through buildMediaInfo and load it
 * through castMediaClient, then open ExpandedCastActivity. On the multiscreen side they call the
 * helper and open VideoCastActivity instead. playedVideo holds the episode being cast and gates
 * pause, play and seek, while stop and disconnect clear it. Cast progress reaches the listener
 * passed to startVideo, and volume keys go only to the multiscreen device.
 */
package ru.obsavel.android.cast

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.Menu
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import app.log.AppLog
import app.notification.NotificationHelper as CastNotificationMgr
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.tv1.kino.R
import storage.SessionManager
import app.ui.DialogUtils

class CastMgr (private val context: Context) {

    /**
     * Receives the Cast player state, the episode held in playedVideo and the progress in
     * milliseconds, from the progress listener registered in castMediaClient.
     */
    interface OnPlaybackStateChangedListener {
        fun onChanged(newState: Int, video: Episode?, position: Long)
    }

    /**
     * Kept so that each read of castMediaClient can remove the listener added by the previous read
     * before adding a new one.
     */
    private var progressListener: RemoteMediaClient.ProgressListener? = null
    private val multiscreenHelper = MultiscreenHelper(this, context)
    private val notificationMgr = CastNotificationMgr(context)
    private var onPlaybackStateChangedListener: OnPlaybackStateChangedListener? = null
    /**
     * startVideo sets this only while isConnected is true, and startTrailer sets it only for a
     * multiscreen device. A non-null value is what lets pause, play and seek reach the device.
     */
    var playedVideo: Episode? = null
        private set

    /**
     * Turning this on disables multiscreen, so the media router and the helper are not active
     * together; turning it off only stores the flag.
     */
    var mediarouterEnabled: Boolean = false
        set(mediarouterEnabled) {
            field = mediarouterEnabled
            if (mediarouterEnabled) {
                multiscreenHelper.disable()
            }
        }

    /**
     * Builds buffered-stream movie metadata, with the duration in milliseconds. The cover is added
     * before the poster, so the poster sits at index 1, which is the image
     * CastOptionsProvider.ImagePickerImpl returns.
     */
    private fun buildMediaInfo(title: String, subtitle: String, slogan: String, duration: Int, contentId: String,
                               contentType: String, image: String, poster: String, tracks: List<MediaTrack>): MediaInfo {
        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        movieMetadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", subtitle)
        movieMetadata.putString("com.google.android.gms.cast.metadata.TITLE", title)
        movieMetadata.addImage(WebImage(Uri.parse(image)))
        movieMetadata.addImage(WebImage(Uri.parse(poster)))
        return MediaInfo.Builder(contentId)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(contentType)
                .setMetadata(movieMetadata)
                .setStreamDuration(duration.toLong())
                .setMediaTracks(tracks)
                .build()
    }

    /**
     * Acts only on key down and only for a connected multiscreen device. It returns true when the
     * key was consumed. An exception from the helper is logged and turned into false, so the
     * system then handles the key.
     */
    private fun changeVolume(increment: Double, isDown: Boolean): Boolean {
        AppLog.v("adjustVolume $increment")
        if (multiscreenHelper.isConnected() && isDown) {
            try {
                multiscreenHelper.adjustVolume(increment)
            } catch (e: Exception) {
                AppLog.e(e)
                return false
            }

            return true
        }
        return false
    }

    /**
     * Each read fetches the RemoteMediaClient of the current Cast session and drops the earlier
     * progress listener. It then registers a new one with an interval of 120 * 1000 = 120000 ms.
     * With no session it returns null: a listener is still created, but it is not registered.
     */
    private val castMediaClient: RemoteMediaClient?
        get() {
            val castContext = CastContext.getSharedInstance(context)
            val session = castContext.sessionManager.currentCastSession
            val cast = session?.remoteMediaClient
            if (progressListener != null && cast != null) {
                cast.removeProgressListener(progressListener!!)
            }
            // Progress that arrives after the Cast session has disconnected is dropped, and so is
            // progress that arrives while no state listener is set.
            progressListener = RemoteMediaClient.ProgressListener { progressMs, durationMs ->
                if (!isCastConnected) {
                    return@ProgressListener
                }
                if (onPlaybackStateChangedListener != null && cast != null) {
                    onPlaybackStateChangedListener!!.onChanged(cast.playerState, playedVideo, progressMs)
                }
            }

            cast?.addProgressListener(progressListener!!, (120 * 1000).toLong())
            return cast
        }

    /**
     * Any exception thrown while reaching CastContext counts as not connected.
     */
    val isCastConnected: Boolean
        get() {
            return try {
                CastContext.getSharedInstance(context).sessionManager.currentCastSession?.isConnected ?: false
            } catch (e: Exception) {
                false
            }
        }

    /**
     * True when either transport is connected; startVideo and onDispatchVolumeKeyEvent rely on
     * this combined check.
     */
    val isConnected: Boolean
        get() = isCastConnected || multiscreenHelper.isConnected()

    /**
     * Wires the Cast button only when the chromecast_enabled resource is true and the menu already
     * contains media_route_menu_item.
     */
    fun addMediaRouterButton(menu: Menu, index: Int) {
        if (SessionManager.instance!!.context.resources.getBoolean(R.bool.chromecast_enabled)) {
            if (menu.findItem(R.id.media_route_menu_item) != null) {
                CastButtonFactory.setUpMediaRouteButton(context, menu, R.id.media_route_menu_item)
            }
        }
    }

    /**
     * Calls the helper only when the multiscreen_enabled resource flag is true.
     */
    fun addMultiscreenRouterButton(menu: Menu?, index: Int, activity: Activity?) {
        if (SessionManager.instance!!.context.resources.getBoolean(R.bool.multiscreen_enabled)) {
            multiscreenHelper.addMediaRouterButton(menu, index, activity)
        }
    }

    fun disableMultiscreen() {
        multiscreenHelper.disable()
    }

    /**
     * Always cancels the cast notification, the same id startTrailer cancels, and forgets the
     * episode. The Cast session itself is left untouched.
     */
    fun disconnect() {
        if (multiscreenHelper.isConnected()) {
            multiscreenHelper.disconnect()
        }
        notificationMgr.notificationManager.cancel(-1293599761)
        playedVideo = null
    }

    fun onDestroy() {
        AppLog.v("onDestroy")
        multiscreenHelper.onDestroy()
    }

    /**
     * Returns true only when changeVolume consumed a volume key. Other keys, key-up events or no
     * connection return false, so the event continues normally. Volume down sends the negated
     * increment.
     */
    fun onDispatchVolumeKeyEvent(event: KeyEvent, increment: Double): Boolean {
        if (isConnected) {
            val down = event.action == KeyEvent.ACTION_DOWN
            when (event.keyCode) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> if (changeVolume(-increment, down)) {
                    return true
                }
                KeyEvent.KEYCODE_VOLUME_UP -> if (changeVolume(increment, down)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Both onPause and onResume only restart multiscreen discovery.
     */
    fun onPause(activity: Activity?) {
        startDiscovery()
    }

    fun onResume(activity: Activity?) {
        startDiscovery()
    }

    /**
     * Only the movie id reaches the multiscreen device.
     */
    fun openItem(activity: Activity?, movie: Movie) {
        multiscreenHelper.openItem(movie.id)
    }

    fun pause() {
        if (playedVideo != null) {
            multiscreenHelper.pause()
        }
    }

    fun play() {
        if (playedVideo != null) {
            multiscreenHelper.play()
        }
    }

    /**
     * position is in milliseconds and is stored on playedVideo, then sent in whole seconds: 90500
     * becomes 90.
     */
    fun seek(position: Long) {
        if (playedVideo != null) {
            AppLog.v("seek $position")
            playedVideo!!.position = position
            multiscreenHelper.seek((playedVideo!!.position / 1000).toInt())
        }
    }

    fun setOnVideoLoadedListener(callback: Runnable?) {
        multiscreenHelper.setOnVideoLoadedListener(callback)
    }

    fun startDiscovery() {
        multiscreenHelper.startDiscovery()
    }

    /**
     * The Cast and multiscreen branches are independent, so both run when both are connected. Cast
     * metadata gets a fixed duration of 5 * 60 * 1000 = 300000 ms, while the multiscreen Episode
     * gets 60 * 1000 = 60000 ms.
     */
    fun startTrailer(activity: Activity, movie: MovieDetail) {
        if (isCastConnected) {
            val metadata = buildMediaInfo(movie.name!!,
                    activity.getString(R.string.trailer),
                    movie.slogan!!, (5 * 60 * 1000), movie.trailerUrl!!, "video/mp4",
                    movie.cover!!, movie.poster!!, ArrayList())
            val remoteMediaClient = castMediaClient
            if (remoteMediaClient != null) {
                remoteMediaClient.load(MediaLoadRequestData.Builder()
                        .setMediaInfo(metadata)
                        .setAutoplay(true)
                        .setCurrentTime(-1L)
                        .setPlaybackRate(1.0)
                        .build())
            }
            // The expanded controller opens even when no RemoteMediaClient was available.
            activity.startActivity(Intent(activity, ExpandedCastActivity::class.java))
        }
        if (multiscreenHelper.isConnected()) {
            multiscreenHelper.playTrailer(movie.id)
            // A new Episode carrying the cover, the duration and the name "<trailer> / <movie
            // name>" makes playedVideo non-null, so pause, play and seek work for the trailer.
            playedVideo = Episode()
            playedVideo!!.image = movie.cover
            playedVideo!!.duration = (60 * 1000).toLong()
            playedVideo!!.name = context.getString(R.string.trailer) + " / " + movie.name
            val intent = Intent(activity, VideoCastActivity::class.java)
            intent.putExtra("resume", true)
            activity.startActivity(intent)
        }
        // Runs whichever device, if any, received the trailer.
        notificationMgr.notificationManager.cancel(-1293599761)
    }

    /**
     * The state listener and playedVideo are kept only while some device is connected, but the
     * metadata is built in every case.
     */
    fun startVideo(activity: Activity, movie: Movie, episode: Episode, onPlaybackStateChangedListener: OnPlaybackStateChangedListener?) {
        if (isConnected) {
            playedVideo = episode
            this.onPlaybackStateChangedListener = onPlaybackStateChangedListener
        }

        // A single WebVTT subtitle track with id 1, whose content id is the string form of
        // episode.captions.
        val mediaTrack = MediaTrack
                .Builder(1, MediaTrack.TYPE_TEXT)
                .setName(context.getString(R.string.subtitles_settings))
                .setContentId(episode.captions.toString())
                .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
                .setContentType("text/vtt")
                .setLanguage("ru-RU")
                .build()

        // Cast receives the duration in milliseconds, as stored on the episode. The stream URL
        // depends on the session's quality index.
        val metadata = buildMediaInfo(movie.name!!,
                if (movie.isSerial()) activity.getString(R.string.episode_number, episode.number) else movie.slogan!!,
                movie.slogan!!, episode.duration.toInt(),
                episode.getUrl(SessionManager.instance!!.qualityIndex)!!, "application/x-mpegurl",
                episode.image!!, movie.poster!!,
                listOf(mediaTrack))

        if (isCastConnected) {
            // DRM episodes are refused on Cast except on the dev server. The early return also
            // skips the multiscreen branch below.
            if (episode.isDRM && !SessionManager.instance!!.isDevServer) {
                DialogUtils.showMessage(activity,
                        activity.getString(R.string.chromecast_drm_not_supported_title),
                        activity.getString(R.string.chromecast_drm_not_supported_message))
                return
            }

            AppLog.v("cast video to chromecast item/episode ${episode.id}")
            val remoteMediaClient = castMediaClient
            if (remoteMediaClient != null) {
                // Cast starts playback at episode.position, taken as milliseconds.
                remoteMediaClient.load(MediaLoadRequestData.Builder()
                        .setMediaInfo(metadata)
                        .setAutoplay(true)
                        .setCurrentTime(episode.position)
                        .setPlaybackRate(1.0)
                        .build())
            }
            activity.startActivity(Intent(activity, ExpandedCastActivity::class.java))
        }
        if (multiscreenHelper.isConnected()) {
            AppLog.v("cast video to tizen item/episode ${episode.movieId}/${episode.id}")
            // The helper takes the position in whole seconds: 125000 ms becomes 125.
            multiscreenHelper.playVideo(movie.id,
                    episode.number,
                    episode.season,
                    episode.position.toInt() / 1000)
            val intent = Intent(activity, VideoCastActivity::class.java)
            intent.putExtra("resume", true)
            activity.startActivity(intent)
            // The notification shows the device name, playedVideo and whether the helper reports
            // playing.
            notificationMgr.showCastNotification(multiscreenHelper.getConnectedDeviceName(), playedVideo, multiscreenHelper.isPlaying())
        }
    }

    /**
     * Only forgets the episode and sends nothing to a device, so pause, play and seek then do
     * nothing.
     */
    fun stop() {
        playedVideo = null
    }

    /**
     * Unlike play and pause, this is not gated on playedVideo. The notification is rebuilt after
     * the toggle so that it reflects the new state.
     */
    fun togglePlayback() {
        if (multiscreenHelper.isPlaying()) {
            multiscreenHelper.pause()
        } else {
            multiscreenHelper.play()
        }
        notificationMgr.showCastNotification(multiscreenHelper.getConnectedDeviceName(), playedVideo, multiscreenHelper.isPlaying())
    }
}
