/*
 * A FrameLayout that inflates a layout holding a Media3 PlayerView, wires its play and pause
 * buttons and subtitle style, and hands playback to a lazily made PlayerHolder. Each attach to a
 * window builds a fresh ExoPlayer from the holder's data source factory, track selector and
 * analytics listener, releases the old one and re-prepares the current source. Detach releases the
 * player. Callers should set the captions Uri and download request before setSource, because
 * preparePlayback reads them at that moment. Quality labels are built from video track heights and
 * parsed back by setQuality. The MediaPlayer-style setters wrap their callbacks in the holder's
 * listener types.
 */
package ru.obsavel.android.player.core.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView

import component.ComponentListener

import holder.OnBufferingListener
import holder.OnCompleteListener
import holder.OnErrorListener
import holder.OnPreparedListener
import app.player.PlayerEventListener
import holder.PlayerHolder

import kotlin.math.abs

import media.VideoSource
import media.VideoTrack

import androidx.media3.exoplayer.offline.DownloadRequest

import ru.obsavel.android.dao.model.kino.Drm
import ru.tv1.kino.R

import selection.getVideoRendererIndex
import selection.selectVideoTrack

import storage.SessionManager

import visibility.OnVisibilityChangeListener

/**
 * PlayerView — кастомный View-контейнер поверх Media3 PlayerView.
 */
class PlayerView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    companion object {
        const val DEFAULT_INDEX = 0

        /** The view's player holder, made on first use. */
        @JvmStatic
        fun requirePlayerHolder(view: PlayerView): PlayerHolder = view.playerHolder
    }

    // === Параметры плеера ===
    private val autoQualityLabel = "Авто"

    /**
     * The holder receives this view and is built on first access to playerHolder, not at
     * construction.
     */
    private val playerHolderLazy = lazy {
        PlayerHolder(context, this)
    }

    private val playerHolder: PlayerHolder
        get() = playerHolderLazy.value

    /**
     * Must stay above playerView: Kotlin runs initializers in declaration order, so findViewById
     * would return null and throw if the layout were not inflated yet.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_payer, this)
    }

    val playerView: androidx.media3.ui.PlayerView =
        findViewById(R.id.playerView)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.playerView))

    /**
     * Looked up on first access; !! throws if the layout lacks the id.
     */
    private val nextButtonLazy = lazy { findViewById<View>(R.id.exo_next)!! }

    private val prevButtonLazy = lazy {
        findViewById<View>(R.id.exo_prev)!!
    }

    private val subtitleViewLazy =
        lazy {
            findViewById<SubtitleView>(R.id.exo_subtitles)!!
        }

    // === Конфигурация ===
    var isAttached = false
    private var onErrorListener: OnErrorListener? = null
    private var onCompleteListener: OnCompleteListener? = null
    private var onPreparedListener: OnPreparedListener? = null
    private var onBufferingListener: OnBufferingListener? = null
    private var onVisibilityChangeListener: OnVisibilityChangeListener? = null
    private var request: DownloadRequest? = null

    /**
     * Passed to preparePlayback as is, so it stays empty unless setCaptionsUri runs before a
     * source is prepared.
     */
    private var captionsUri: Uri = Uri.EMPTY
    private var componentListener: ComponentListener? = null
    /**
     * Exists only between attach and detach; this class uses it only to drop pending callbacks.
     */
    private var mainHandler: Handler? = null
    private var currentSource: VideoSource? = null
    /**
     * getPauseAction throws UninitializedPropertyAccessException until setPauseAction has been
     * called.
     */
    private lateinit var pauseAction: () -> Unit

    init {
        // === Управление воспроизведением ===
        findViewById<View>(R.id.exo_play)!!.setOnClickListener { play() }
        findViewById<View>(R.id.exo_pause)!!.setOnClickListener { pausePlayback() }

        // === Стилизация субтитров ===
        getSubtitleView().setUserDefaultStyle()
        getSubtitleView().setUserDefaultTextSize()
        // White text on a background taken from a colour resource; window colour 0 is fully
        // transparent and edge type 0 means no edge.
        getSubtitleView().setStyle(
            CaptionStyleCompat(
                Color.WHITE,
                (context.resources.getColor(R.color.transparent_black_75)),
                0, // Window color
                0, // Edge type
                0, // Edge color
                null // Typeface
            )
        )
        // The bottom padding is 40 raw pixels, not dp.
        getSubtitleView().setPadding(0, 0, 0, 40)

        // === Управление видимостью контроллера ===
        playerView.setControllerHideOnTouch(false)
        // The field is read when the callback fires, so a listener set later still receives
        // changes without rewiring.
        playerView.setControllerVisibilityListener(
            androidx.media3.ui.PlayerView.ControllerVisibilityListener { visibility ->
                onVisibilityChangeListener?.onVisibilityChange(visibility == View.VISIBLE)
            }
        )
    }

    // === Публичные методы ===

    fun pause() {
        playerHolder.player?.playWhenReady = false
    }

    /** Перемотка к позиции */
    fun seekTo(position: Long) {
        // The position is recorded on the current source even when no seek follows. A player seek
        // happens only when the gap exceeds one second: at 5000 ms, a request for 5800 is ignored
        // and 6200 seeks. With no player the gap is measured from 0.
        currentSource?.also { it.position = position }
        if (abs(position - (playerHolder.player?.currentPosition ?: 0L)) > 1000L) {
            playerHolder.player?.seekTo(position)
        }
    }

    /** Установка источника */
    fun setSource(uri: Uri?, drm: Drm?) {
        // A null Uri changes nothing, and playback is not resumed either.
        if (uri == null) return
        val source = VideoSource(uri, drm)

        // Compared with equals: a source equal to the current one skips preparation and only
        // resumes playback.
        if (source != currentSource) {
            currentSource = source
            playerHolder.source = source
            playerHolder.preparePlayback(captionsUri, request)
        }
        playerHolder.player?.playWhenReady = true
    }

    fun seekTo(position: Int) = seekTo(position.toLong())

    /** True while the player is playing. */
    val isPlaying: Boolean
        get() = playerHolder.player?.isPlaying == true

    fun play() {
        playerHolder.player?.playWhenReady = true
    }

    fun pausePlayback() {
        playerHolder.player?.playWhenReady = false
    }

    // === Доп. геттеры ===
    fun getCaptionsUri(): Uri = captionsUri
    fun getComponentListener(): ComponentListener? = componentListener
    /**
     * Milliseconds truncated to Int, so 0 with no player.
     */
    val currentPosition: Int get() = (playerHolder.player?.currentPosition ?: 0L).toInt()
    /**
     * Falls back to 60000 ms only when there is no player.
     */
    val duration: Int get() = (playerHolder.player?.duration ?: 60000L).toInt()
    val nextButton: View get() = nextButtonLazy.value
    fun getOnBufferingListener(): OnBufferingListener? = onBufferingListener
    fun getOnCompleteListener(): OnCompleteListener? = onCompleteListener
    fun getOnErrorListener(): OnErrorListener? = onErrorListener
    fun getOnPreparedListener(): OnPreparedListener? = onPreparedListener
    fun getOnVisibilityChangeListener(): OnVisibilityChangeListener? = onVisibilityChangeListener
    fun getPauseAction(): () -> Unit = pauseAction
    val prevButton: View get() = prevButtonLazy.value
    /**
     * The sort is by string, so "1080p" comes before "360p" and "720p". Duplicate heights give
     * duplicate labels.
     */
    fun getQualities(): List<String> {
        return getVideoTracks()
            .map { "${it.height}p" }
            .sorted()
    }

    fun getRequest(): DownloadRequest? = request
    fun getSubtitleView(): SubtitleView = subtitleViewLazy.value

    // === Подготовка и источники ===
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mainHandler = Handler(Looper.getMainLooper())
        // Runs on every attach, pairing with the release in onDetachedFromWindow.
        prepare()
    }

    /**
     * Builds a new player each call; the track selector is shared through the holder, so its
     * parameters survive re-creation.
     */
    private fun prepare() {
        val mediaSourceFactory =
            DefaultMediaSourceFactory(context)
                .setDataSourceFactory(playerHolder.dataSourceFactory)

        val renderersFactory =
            DefaultRenderersFactory(context).setEnableDecoderFallback(true)

        val player = ExoPlayer.Builder(context)
            .setRenderersFactory(renderersFactory)
            .setMediaSourceFactory(mediaSourceFactory)
            .setTrackSelector(playerHolder.trackSelector)
            .build()
        player.playWhenReady = true
        player.addAnalyticsListener(playerHolder.analyticsListener)
        // Throws ClassCastException unless the view's context is an Activity.
        player.addListener(PlayerEventListener(this, context as Activity))

        // The previous player is released before it is replaced, so two players never decode at
        // once.
        playerHolder.player?.release()
        playerHolder.player = player
        // Re-prepares a source set before a detach. The component listener is added only on this
        // path, to the player just built.
        currentSource?.also {
            componentListener?.also { listener -> playerHolder.player?.addListener(listener) }
            playerHolder.source = it
            playerHolder.preparePlayback(captionsUri, request)
        }

        playerView.player = player
    }

    /**
     * Pending posts are cleared before the view is detached. The player is released here and
     * created again on the next attach.
     */
    override fun onDetachedFromWindow() {
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler = null
        playerView.player = null
        playerHolder.player?.release()
        playerHolder.player = null
        super.onDetachedFromWindow()
    }

    // === Внутренние методы ===

    private fun getVideoTracks(): List<VideoTrack> {

        // Null until the selector has mapped tracks, e.g. before preparation, so callers get an
        // empty list.
        val mappedTrackInfo =
            playerHolder.trackSelector.currentMappedTrackInfo ?: return ArrayList()
        val videoRendererIndex = mappedTrackInfo.getVideoRendererIndex()

        // -1 means there is no video renderer
        if (videoRendererIndex == -1) return ArrayList()
        val trackGroups = mappedTrackInfo.getTrackGroups(videoRendererIndex)
        val tracks = ArrayList<VideoTrack>()
        // Each format in each group of the video renderer becomes one VideoTrack, so adaptive
        // groups add several entries.
        for (trackGroupIndex in 0 until trackGroups.length) {
            val trackGroup = trackGroups.get(trackGroupIndex)
            repeat(trackGroup.length) { trackIndex ->
                val videoTrack = trackGroup.getFormat(trackIndex)
                tracks.add(VideoTrack(videoTrack.id, videoTrack.width, videoTrack.height))
            }
        }
        return tracks
    }

    private fun setVideoTrack(track: VideoTrack) {
        // The chosen track is stored on the holder before the selector override is applied.
        with(playerHolder) {
            configuration = track
            trackSelector.selectVideoTrack(track)
        }
    }

    fun setCaptions(enabled: Boolean) {
        // Throws if SessionManager has no instance.
        SessionManager.getInstance()!!.setCaptionsEnabled(enabled)
        val trackSelector = playerHolder.trackSelector
        // Starts from a fresh Builder, so earlier selector parameters, including quality overrides
        // from setQuality, are replaced with defaults. The later setPreferredTextLanguages call
        // supersedes the single-language one.
        trackSelector.setParameters(
            DefaultTrackSelector.Parameters.Builder()
                // Text renderer is at index 2
                .setRendererDisabled(2, !enabled)
                .setPreferredTextLanguage("rus")
                .setPreferredTextLanguages("rus", "ru")
                .build()
        )
    }

    fun setCaptionsUri(uri: Uri) {
        captionsUri = uri
    }

    fun setComponentListener(listener: ComponentListener?) {
        componentListener = listener
    }

    fun setComponentListener(activity: Activity) {
        componentListener = ComponentListener(this, activity)
    }

    fun setOffline(offline: Boolean) {
        // Only makes sure the player holder is created
        playerHolder
    }

    fun setOnBufferingListener(listener: OnBufferingListener?) {
        onBufferingListener = listener
    }

    fun setOnBufferingListener(listener: MediaPlayer.OnBufferingUpdateListener?) {
        // The wrapped listener always gets a null MediaPlayer and 0 percent.
        onBufferingListener = OnBufferingListener { listener?.onBufferingUpdate(null, 0) }
    }

    fun setOnCompleteListener(listener: OnCompleteListener?) {
        onCompleteListener = listener
    }

    fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener?) {
        // The wrapped listener is called with a null MediaPlayer.
        onCompleteListener = OnCompleteListener { listener?.onCompletion(null) }
    }

    fun setOnControlShowListener(listener: OnVisibilityChangeListener?) {
        // A null listener keeps the current one instead of clearing it.
        listener?.also(::setVisibilityListener)
    }

    fun setOnErrorListener(listener: OnErrorListener?) {
        onErrorListener = listener
    }

    fun setOnErrorListener(listener: MediaPlayer.OnErrorListener?) {
        // Called with a null MediaPlayer and what and extra both 0.
        onErrorListener = OnErrorListener { listener?.onError(null, 0, 0) }
    }

    fun setOnPreparedListener(listener: OnPreparedListener?) {
        onPreparedListener = listener
    }

    fun setOnPreparedListener(listener: MediaPlayer.OnPreparedListener?) {
        // Called with a null MediaPlayer.
        onPreparedListener = OnPreparedListener { listener?.onPrepared(null) }
    }

    fun setOnVisibilityChangeListener(listener: OnVisibilityChangeListener?) {
        onVisibilityChangeListener = listener
    }

    fun setPauseAction(listener: () -> Unit) {
        pauseAction = listener
    }

    fun setQuality(trackQuality: String?) {
        if (trackQuality == null) return

        // The auto label clears the stored configuration and all selection overrides, letting the
        // selector choose.
        if (trackQuality == autoQualityLabel) {
            with(playerHolder) {
                configuration = null
                trackSelector.setParameters(
                    trackSelector.parameters.buildUpon()
                        .clearSelectionOverrides().build(),
                )
            }
        } else {
            // Drops the trailing "p": "720p" gives 720. The first track of that height is chosen,
            // and no match changes nothing. Text without a number before its last character, such
            // as "Auto" or "", throws NumberFormatException.
            val height = trackQuality.dropLast(1).toInt()
            getVideoTracks().find { track -> track.height == height }
                ?.also(::setVideoTrack)
        }
    }

    fun setRequest(value: DownloadRequest?) {
        request = value
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        // Only FIT_CENTER and CENTER_CROP change the resize mode; other scale types leave it as it
        // is.
        when (scaleType) {
            ImageView.ScaleType.FIT_CENTER -> playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            ImageView.ScaleType.CENTER_CROP -> playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            else -> Unit
        }
    }

    fun setTouchListener(listener: View.OnTouchListener) {
        // Goes on the inner Media3 view, which receives the touches, not on this container.
        playerView.setOnTouchListener(listener)
    }

    fun setVisibilityListener(listener: OnVisibilityChangeListener) {
        onVisibilityChangeListener = listener
    }
}
