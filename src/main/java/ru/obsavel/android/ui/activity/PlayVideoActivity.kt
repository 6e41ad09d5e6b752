/*
 * Runs full-screen playback of one movie or episode. onCreate reads the movie id, episode and
 * flags from the launching intent and applies the parental-control gate. startPlayback then calls
 * updateTitles and loadSource, which resolves the url, captions and DRM before setupPlayer hands
 * everything to the PlayerView. The position moves from the episode or intent into startPosition,
 * goes to the player in setupPlayer and onResume, and is read back and stored through saveProgress
 * on pause and on leaving picture-in-picture. Moving to another episode repeats updateTitles,
 * loadSource and updateNavButtons in that order; picture-in-picture builds broadcast actions in
 * updatePipActions and answers them with a PipReceiver registered while in that mode.
 */
package ru.obsavel.android.ui.activity

import activities.KeyEventsActivity

import app.ui.DialogUtils.showMessageDialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.AppOpsManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.drm.DrmManagerClient
import android.graphics.Typeface
import android.graphics.drawable.Icon
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Display
import android.view.GestureDetector
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import captions.shiftCaptions

import com.bumptech.glide.c_2
import com.bumptech.glide.f_2
import com.google.android.gms.internal.play_billing.d0_2

import storage.MovieRepository
import storage.SessionManager

import services.AppServices as AppComponent

import app.dialogs.Dialogs.showPinDialog

import app.update.AppUtils

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.Writer

import kotlinx.coroutines.launch

import androidx.media3.exoplayer.offline.DownloadRequest

import parental.ParentalControl
import parental.ParentalControlRepository
import parental.ParentalControlState
import parental.ParentalPinCallback

import pin.PinValidator

import promo.PromoDialog

import ru.obsavel.android.dao.model.kino.DownloadFile
import ru.obsavel.android.dao.model.kino.Drm
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.player.core.ui.PlayerView
import ru.obsavel.android.ui.custom.EmojiRatingBar
import ru.tv1.kino.R


import app.ui.BadgeSpan
import app.kino.ui.PlayerSetupCallable

/**
 * Implements the popup menu listener whose onMenuItemClick applies a quality choice; setupPlayer
 * passes the activity to the PlayerView through setComponentListener.
 */
class PlayVideoActivity : KeyEventsActivity(), androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    /**
     * Companion state is shared by every instance in the process: isActive is set in onCreate,
     * onStart and onResume and cleared in onStop, and playbackFlag exposes it read-only.
     */
    companion object {
        var sharedCounter = 0
        var isActive = false

        /**
         * The Int is used as the target alpha, and visibility changes only when the animation
         * ends: any value above 0 ends VISIBLE, while 0 or a negative value fades out and ends
         * INVISIBLE. Example: alpha 1 fades to opaque and stays VISIBLE; alpha 0 fades out and
         * becomes INVISIBLE.
         */
        @JvmStatic
        fun fadeView(activity: PlayVideoActivity, view: View, alpha: Int) {
            val visibility = if (alpha > 0) View.VISIBLE else View.INVISIBLE
            view.animate().alpha(alpha.toFloat()).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = visibility
                }
            })
        }

        // The names the player's listener classes (app.kino.ui.PlayerGestureListener, PlayVideoAction,
        // PlayVideo*Listener, PlayVideoDelayedTask) use for the members above.
        @JvmStatic
        fun animateSeekLabel(activity: PlayVideoActivity, view: View, alpha: Int) = fadeView(activity, view, alpha)

        @JvmStatic
        fun updateLabel(activity: PlayVideoActivity, view: View, alpha: Int) = fadeView(activity, view, alpha)

        /**
         * Reads and writes go straight to sharedCounter, so the value is shared across instances
         * like the field itself.
         */
        @JvmStatic
        var retryCount by ::sharedCounter

        @JvmStatic
        val playbackFlag get() = isActive

        // Read by PlayerSetupCallable's bodies; nothing turns it on.
        @JvmStatic
        val debugEnabled = false
    }

    private var videoUrl: String? = null
    /**
     * Ten seconds in milliseconds; each double tap at a screen edge and each picture-in-picture
     * rewind or forward moves by this much.
     */
    private val seekStepMs = 10 * 1000
    private var forwardView: TextView? = null
    private var backwardView: TextView? = null
    /**
     * Created in onCreate on the main looper; the DRM client callbacks and failures post their
     * finish or setupPlayer through it.
     */
    private var mainHandler: Handler? = null
    var episode: Episode? = null
    private var downloadRequest: DownloadRequest? = null
    var playerView: PlayerView? = null
    /**
     * Set in onStop on API 24 and up; onResume then finishes instead of resuming, and
     * showExitDialogIfNeeded shows neither dialog while it is set, so a dialog's own call to
     * finish goes through.
     */
    var wasStopped = false
    private var drm: Drm? = null
    var movieDetail: MovieDetail? = null
    /**
     * Where playback should start, as handed to PlayerView.seekTo; filled from the intent, from
     * the episode's saved position in loadSource and onResume, and from the player in onPause and
     * on leaving picture-in-picture.
     */
    private var startPosition = 0
    /**
     * Chosen scale for landscape, also reachable as zoomed: true gives CENTER_CROP, false
     * FIT_CENTER; portrait ignores it.
     */
    private var useCenterCrop = false
    var isTestMode = false
    var hasNext = false
    var hasPrev = false
    var offlineMode = false
    /**
     * Backs both seekTapCount and labelCounter, so writing either one changes the other; the
     * double-tap handler also turns it into the seek label's alpha.
     */
    private var spareInt = 0
    private val mainLooperHandler = Handler(Looper.getMainLooper())
    /**
     * Set by onSingleTapUp to true when the controller was not fully visible and is being shown;
     * readable as tapForward.
     */
    private var spareBoolean: Boolean? = null
    private var spareLong: Long = 0
    private var movieRepository: MovieRepository? = null
    private lateinit var textureView: SurfaceView
    private var overlayView: View? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    /**
     * Assigned in this file only through mainContainer; while it is null the overlay is inflated
     * without a parent and onConfigurationChanged skips the hide-and-show step.
     */
    private var overlayContainer: ViewGroup? = null

    // The names the player's listener classes use for the fields above: the double-tap seek state
    // (last tap time, taps in a row, side of the last tap), zoom, the container hidden for a frame
    // after a scale change, the seek step and handler, and the seek labels.
    var lastTapTime by ::spareLong
    var seekTapCount by ::spareInt
    var labelCounter by ::spareInt
    var tapForward by ::spareBoolean
    var zoomed by ::useCenterCrop
    val videoContainer get() = overlayContainer
    val seekStep get() = seekStepMs
    val seekHandler get() = mainLooperHandler
    val handler get() = mainHandler
    /**
     * Non-null getters over the labels found in onCreate; reading them before onCreate has found
     * them throws.
     */
    val viewForward: TextView get() = forwardView!!
    val viewBackward: TextView get() = backwardView!!

    /**
     * A negative amount seeks backward, since seekBy only adds it to the current position.
     */
    fun seekForwardBy(forwardMs: Int) = seekBy(forwardMs)
    var mainContainer by ::overlayContainer
    val movie: MovieDetail? get() = movieDetail
    var darkenView: View? = null
    // The pinch detector (PlayerSetupCallable kind 0) the volume swipe listener passes events to.
    val scaleGestureDetector = lazy(PlayerSetupCallable(this, 0))

    // True while the position lies within the episode's skip-credits range.
    fun isInSkipRange(episode: Episode?, position: Int): Boolean {
        // Both ends are inclusive, and a missing start or end gives false. Example: skipStartTime
        // 30 and skipEndTime 90 give true for positions 30, 45 and 90 and false for 29 or 91; the
        // position is compared in whatever unit the episode's times use.
        val start = episode?.skipStartTime ?: return false
        val end = episode.skipEndTime ?: return false
        return position.toLong() in start..end
    }
    private var appContainer: AppComponent? = null
    var optionsButton: View? = null
    var pipButton: View? = null

    /**
     * Assigned in onCreate before the parental checks read its state, so nothing may touch it
     * before onCreate.
     */
    lateinit var parentalControlRepository: ParentalControlRepository
    // The parental control the context injector (kind 3) hands in from the app component.
    var parentalControl: ParentalControl? = null
    // Set until the saved quality has been given to the player once after a prepare.
    var applyQuality = true
    /**
     * One lazy instance, so the receiver unregistered on leaving picture-in-picture is the same
     * one registered on entering it; afterAction rebuilds the actions so the play/pause icon
     * follows the new state.
     */
    private val pipReceiver by lazy {
        PipReceiver().apply {
            playPauseAction = {
                if (playerView?.isPlaying == true) playerView?.pause() else playerView?.play()
            }
            rewindAction = { seekBy(-seekStepMs) }
            forwardAction = { seekBy(seekStepMs) }
            afterAction = { updatePipActions() }
        }
    }
    /**
     * Like pipReceiver but with only the seek actions and no afterAction, so a play/pause
     * broadcast does nothing here and no actions are rebuilt.
     */
    private val seekReceiver by lazy {
        PipReceiver().apply {
            forwardAction = { seekBy(seekStepMs) }
            rewindAction = { seekBy(-seekStepMs) }
        }
    }
    private var pipParamsBuilder: PictureInPictureParams.Builder? = null
    private var inPictureInPicture = false
    private var captionsUri: Uri? = null
    /**
     * Lazy, so it is computed once on its first read. onCreate reads the test extra before the
     * first isParentalCheckPassed call, and later changes to isTestMode have no effect; it is true
     * only for a test launch of a debuggable build.
     */
    private val parentalCheckPassed by lazy {
        isTestMode && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme_NoActionBar)
        // PictureInPictureParams exists from API 26; on older devices the builder stays null and
        // enterPip does nothing with it.
        pipParamsBuilder = if (Build.VERSION.SDK_INT >= 26) PictureInPictureParams.Builder() else null
        isActive = true
        // A window feature must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_video)
        // SessionManager has to be ready before SessionManager.INSTANCE.get() is read below for
        // the parental alert, and later for progress and the exit dialog.
        SessionManager.INSTANCE.init(applicationContext)
        mainHandler = Handler(Looper.getMainLooper())
        appContainer = f_2.g(this).appComponent
        movieRepository = f_2.j(this)
        // Hilt would inject it; nothing injects this activity, so it is made here.
        parentalControlRepository = ParentalControlRepository(this)
        videoUrl = intent.getStringExtra("video_url")
        offlineMode = intent.getBooleanExtra("offline_mode", false)
        isTestMode = intent.getBooleanExtra("test", false)
        hasNext = intent.getBooleanExtra("hasNext", false)
        hasPrev = intent.getBooleanExtra("hasPrev", false)
        titleView = findViewById(R.id.title)
        subtitleView = findViewById(R.id.subtitle)
        autoPlay = true
        // With a null root the inflated view comes back unattached; it is then added to
        // mainContainerView by hand.
        val overlay = layoutInflater.inflate(
            R.layout.overlay_surface,
            overlayContainer
        )
        findViewById<RelativeLayout>(R.id.mainContainerView)!!.addView(overlay)
        textureView = overlay.findViewById<SurfaceView>(R.id.textureview)!!
        // Puts the surface above the window's other content.
        textureView.setZOrderOnTop(true)
        forwardView = overlay.findViewById(R.id.view_forward)
        backwardView = overlay.findViewById(R.id.view_backward)
        if (isTestMode) {
            SessionManager.INSTANCE.init(applicationContext)
        }
        // A first guess only; loadSource replaces it with the episode's own position whenever an
        // episode was found.
        startPosition = intent.getIntExtra("position", 0)
        val detail = movieRepository?.getCachedMovieDetail(
            intent.getIntExtra(
                "serialId",
                0
            )
        )
        movieDetail = detail
        if (detail != null) {
            // Offline, episodeId is a 1-based position in the season's list, so episodeId 3 reads
            // index 2 of season seasonId (default 1); online it is looked up by id.
            episode =
                if (offlineMode) detail.getEpisodes(intent.getIntExtra("seasonId", 1))[intent.getIntExtra("episodeId", 0) - 1]
                else detail.getEpisode(intent.getIntExtra("episodeId", 0))
        }
        if (episode != null) {
            // FLAG_SECURE keeps the window's content out of screenshots and off non-secure
            // displays for any episode.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            // DRM content needs a display that supports protected buffers (HDCP)
            if (episode!!.isDRM && (windowManager.defaultDisplay.flags and Display.FLAG_SUPPORTS_PROTECTED_BUFFERS) == 0) {
                showMessageDialog(
                    this,
                    getString(R.string.error_play_video_title),
                    getString(R.string.error_display_hdcp), false, getString(R.string.ok)
                ) { finish() }
            }
        }
        // Titles are set before loadSource so they are in place when the player starts; every
        // allowed path below ends by calling this once.
        val startPlayback = {
            updateTitles()
            loadSource()
        }
        // Offline playback skips every parental check.
        if (offlineMode) {
            startPlayback()
            return
        }
        // With parental control inactive and no debug bypass, the alert is shown when a session
        // exists and either of its two flags is false. onStop clears both flags, so after one stop
        // the condition holds again. A null session falls through to the checks below.
        if (parentalControlRepository.state.value is ParentalControlState.Inactive && !isParentalCheckPassed()) {
            val pin = SessionManager.INSTANCE.get()
            if (pin != null && (!pin.isHintViewDeleteShown || !pin.subtitlesEnabled)) {
                val onAlertCancelled = { finish() }
                val onSetupSelected = {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
                val dialog = AlertDialog.Builder(this, R.style.TV_Theme_AppCompat_Dialog_Alert)
                    .setTitle(R.string.attention_title)
                    .setMessage(getString(R.string.parental_control_alert))
                    .setCancelable(false)
                    .setNegativeButton(R.string.cancel) { _, _ -> onAlertCancelled() }
                    .setOnCancelListener { onAlertCancelled() }
                    .setPositiveButton(R.string.parental_control_setup) { _, _ -> onSetupSelected() }
                    .create()
                // Moves focus to the setup button when the dialog appears, so it is selected
                // first.
                dialog.setOnShowListener {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.requestFocus()
                }
                dialog.show()
                // Playback never starts on this path: cancel finishes, and setup opens
                // MainActivity and then finishes.
                return
            }
        }
        if (isParentalCheckPassed()) {
            startPlayback()
            return
        }
        val pinValidator = PinValidator(parentalControlRepository, this)
        val onPinCancelled = { finish() }
        val state = parentalControlRepository.state
        // A PIN is asked only when the movie's minimum age reaches the limit. With ageLimit 16,
        // minAge 18 or 16 asks and minAge 12 plays at once; without movieDetail, minAge falls back
        // to Int.MIN_VALUE, which stays below any other limit.
        if (state.value is ParentalControlState.Active) {
            val minAge = movieDetail?.minAge ?: Int.MIN_VALUE
            if (minAge >= (state.value as ParentalControlState.Active).ageLimit) {
                // startPlayback and onPinCancelled go into the callback, and onPinCancelled also
                // to the dialog itself; which of them runs depends on how the PIN dialog ends.
                showPinDialog(
                    this,
                    ParentalPinCallback(pinValidator, startPlayback, onPinCancelled),
                    onPinCancelled,
                    R.style.TV_Theme_AppCompat_Dialog_Alert,
                    null
                )
                return
            }
        }
        startPlayback()
    }

    /**
     * Reuses the running activity for a new title: offlineMode and isTestMode keep their onCreate
     * values, and no parental check runs on this path. movieRepository must already have been set
     * by onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        startPosition = intent.getIntExtra("position", 0)
        movieDetail =
            movieRepository!!.getCachedMovieDetail(
                intent.getIntExtra(
                    "serialId",
                    0
                )
            )
        // When the cached detail is missing, episode keeps the previous one, so loadSource starts
        // that episode again.
        if (movieDetail != null) {
            episode =
                if (offlineMode) movieDetail!!.getEpisodes(intent.getIntExtra("seasonId", 1))
                    .get(intent.getIntExtra("episodeId", 0) - 1) else movieDetail!!.getEpisode(
                    intent.getIntExtra("episodeId", 0)
                )
        }
        hasNext = intent.getBooleanExtra("hasNext", false)
        hasPrev = intent.getBooleanExtra("hasPrev", false)
        updateTitles()
        loadSource()
    }

    fun isParentalCheckPassed(): Boolean = parentalCheckPassed

    /**
     * Resolves the current episode's source and starts it. The episode's url and DRM are used, or
     * a completed download's uri, request and captions file; the captions, shifted or not, then go
     * to startDrmPlayback for widevine urls and to setupPlayer otherwise. downloadRequest and
     * captionsUri are reset first so values from the previous episode do not carry over.
     */
    fun loadSource() {
        episode?.let {
            // Resumes only before 90% of the duration and otherwise starts over: with duration
            // 100, position 85 resumes at 85 and position 95 starts at 0.
            startPosition = if (it.position < it.duration * .9) it.position.toInt() else 0
            videoUrl = it.url
            drm = it.drm
            downloadRequest = null
            captionsUri = null
            // A completed download takes over from the streaming url, its request goes to the
            // player, and its captions file, when present, becomes captionsUri.
            if (episode?.downloadFile != null && episode?.downloadFile?.isCompleted!!) {
                videoUrl = episode?.downloadFile!!.uri
                downloadRequest = episode?.downloadFile!!.download?.request
                episode?.downloadFile?.captionsFileUri?.let {
                    captionsUri = episode!!.downloadFile!!.captionsFileUri?.let { u -> Uri.parse(u) }
                }
            }
        }
        // Without any url nothing is started and the player stays as it was.
        val url = videoUrl ?: return
        val isWidevine = url.contains("wvm")
        if (isWidevine) videoUrl = "widevine://${url.replace("http://", "").replace("https://", "")}"
        // captionsUri is set only from a completed download; with subtitles_shift 0 those captions
        // are used unchanged.
        if (captionsUri != null) {
            if (episode!!.subtitles_shift == 0) {
                if (isWidevine) startDrmPlayback(captionsUri, videoUrl) else setupPlayer(captionsUri, videoUrl)
                return
            }
            val c = applicationContext
            // The shifted text comes from shiftCaptions applied to the episode's getCaptionsUri
            // string and subtitles_shift. It is written to captions.vtt in filesDir, and
            // FileWriter truncates the file, so each call replaces the previous one.
            val captions = episode!!.getCaptionsUri().toString()
            val shift = episode!!.subtitles_shift
            // Subtitles with a time shift are rewritten to a local file
            var shiftedCaptionsUri: Uri
            try {
                val st = File(c.filesDir, "captions.vtt")
                st.createNewFile()
                val fstream: Writer = FileWriter(st)
                fstream.append(shiftCaptions(shift, captions))
                fstream.flush()
                fstream.close()
                shiftedCaptionsUri = Uri.parse(st.toURI().toString())
            } catch (e: IOException) {
                e.printStackTrace()
                shiftedCaptionsUri = Uri.EMPTY
            }
            captionsUri = shiftedCaptionsUri
            if (isWidevine) startDrmPlayback(shiftedCaptionsUri, videoUrl) else setupPlayer(
                shiftedCaptionsUri,
                videoUrl
            )
        } else {
            // Without downloaded captions the episode's own captions uri is used, or Uri.EMPTY
            // when there is no episode.
            val u = episode?.getCaptionsUri() ?: Uri.EMPTY
            if (isWidevine) startDrmPlayback(u, videoUrl) else setupPlayer(u, videoUrl)
        }
    }

    /**
     * Stores the player's position on every pause; on API 26 and up the player keeps running when
     * the pause comes while in picture-in-picture.
     */
    override fun onPause() {
        if (playerView != null) {
            startPosition = playerView!!.currentPosition
            saveProgress(episode, startPosition)
            if (Build.VERSION.SDK_INT >= 26 && !isInPictureInPictureMode) {
                playerView?.pause()
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // After onStop on API 24 and up the activity closes instead of resuming, and since
        // wasStopped is set, finish skips both dialogs.
        if (wasStopped) {
            finish()
            return
        }
        isActive = true
        if (playerView != null) {
            // A zero start position is treated as unknown and refilled from the episode with the
            // same 90% rule as loadSource; the player seeks only when it is somewhere else.
            if (startPosition == 0) {
                if (episode != null) {
                    startPosition =
                        if (episode!!.position < episode!!.duration * .9) episode!!.position.toInt() else 0
                }
            }
            if (startPosition != playerView!!.currentPosition) {
                playerView?.seekTo(startPosition)
            }
        }
    }

    override fun onStart() {
        isActive = true
        super.onStart()
    }

    /**
     * The player is paused rather than released, and the two session flags read by the parental
     * alert in onCreate are cleared.
     */
    override fun onStop() {
        isActive = false
        playerView?.pausePlayback()
        SessionManager.INSTANCE.get()?.isHintViewDeleteShown = false
        SessionManager.INSTANCE.get()?.subtitlesEnabled = false
        // With this flag set, the next onResume finishes the activity.
        if (Build.VERSION.SDK_INT >= 24) wasStopped = true
        super.onStop()
    }

    /**
     * Leaving picture-in-picture stores the position, brings the controller back and unregisters
     * pipReceiver; entering hides the controls and registers it. The unregister expects a
     * registration from an earlier entry, since unregistering an unknown receiver throws.
     */
    override fun onPictureInPictureModeChanged(
        isInPip: Boolean,
        newConfig: Configuration
    ) {
        inPictureInPicture = isInPip
        if (!isInPip) {
            startPosition = playerView!!.currentPosition
            saveProgress(episode, startPosition)
            playerView?.playerView?.useController = true
            unregisterReceiver(pipReceiver)
            return
        }
        hideControls()
        // API 33 and up require an export flag for receivers registered at runtime;
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out, and updatePipActions addresses
        // its intents to this package.
        if (Build.VERSION.SDK_INT >= 33)
            registerReceiver(
                pipReceiver,
                IntentFilter("media_control"),
                Context.RECEIVER_NOT_EXPORTED
            )
        else
            registerReceiver(pipReceiver, IntentFilter("media_control"))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        hideSystemUi()
        // Landscape applies the chosen scale and portrait always fits the whole frame; in both,
        // the container is hidden and shown again from a posted message.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerView?.let {
                if (useCenterCrop) {
                    it.setScaleType(ImageView.ScaleType.CENTER_CROP)
                } else {
                    it.setScaleType(ImageView.ScaleType.FIT_CENTER)
                }
            }
            if (overlayContainer != null) {
                overlayContainer!!.visibility = View.GONE
                overlayContainer!!.post { overlayContainer?.visibility = View.VISIBLE }
                return
            }
        } else {
            playerView?.setScaleType(ImageView.ScaleType.FIT_CENTER)
            if (overlayContainer != null) {
                overlayContainer!!.visibility = View.GONE
                overlayContainer!!.post { overlayContainer?.visibility = View.VISIBLE }
            }
        }
    }

    override fun finish() {
        // A shown dialog holds back closing; its callbacks set wasStopped and call finish again,
        // which then skips the dialogs. From picture-in-picture the task is removed and
        // MainActivity is restarted in a new task with the movie id, so movieDetail must be set
        // there.
        if (!showExitDialogIfNeeded(inPictureInPicture)) {
            if (inPictureInPicture) {
                finishAndRemoveTask()
                val intent = Intent.makeRestartActivityTask(
                    ComponentName(
                        applicationContext,
                        MainActivity::class.java
                    )
                )
                startActivity(intent.putExtra("movie_id", movieDetail!!.id))
                // Zero animations, so the switch back to MainActivity shows no transition.
                overridePendingTransition(0, 0)
                return
            }
            super.finish()
        }
    }

    // Returns true when a dialog was shown instead of closing the player
    fun showExitDialogIfNeeded(pip: Boolean): Boolean {
        // The rating dialog needs a loaded detail, episode and player, online mode, a movie or the
        // last episode of a series, a position past 90% of the duration, a logged-in session, no
        // user rating yet and no stop. Example: episode 10 of a 10-episode series at 95% with
        // rating 0.0 shows it; episode 9 does not.
        val current = episode
        if (movieDetail != null && current != null && playerView != null && !offlineMode &&
            (!current.isSerialSource || episode!!.number == movieDetail!!.episodesCount) &&
            playerView!!.currentPosition > episode!!.duration * .9 && SessionManager.INSTANCE.get()!!.isLoggedIn &&
            movieDetail!!.info!!.userRating == 0.0 && !wasStopped
        ) {
            val movie = movieRepository!!.getMovie((episode as Episode).movieId) as MovieDetail?
            playerView?.pause()
            val rated = episode!!
            val onClosed = {
                wasStopped = true
                finish()
            }
            // A rating goes to rateMovie, while null, which the dismiss listener passes, closes
            // the player. The positive button rates and then dismisses the dialog, so it also
            // closes the player; tapping the rating bar only rates.
            val onRated: (Float?) -> Unit = { rating ->
                if (rating != null) movieRepository?.rateMovie(rated, rating) else onClosed()
            }
            val view = layoutInflater.inflate(R.layout.dialog_rate_movie, null)
            val ratingBar = view.findViewById<EmojiRatingBar>(R.id.ratingBar)!!
            val ratingDescription = view.findViewById<TextView>(R.id.ratingDescription)!!
            val ratingHint = view.findViewById<TextView>(R.id.ratingHint)!!
            if (rated.isSerialSource) {
                ratingDescription.text = String.format(getString(R.string.rate_movie_title_episode), movie?.name)
            } else {
                ratingDescription.text = String.format(getString(R.string.rate_movie_title_movie), movie?.name)
            }
            val userRating = movie?.info?.userRating?.toFloat()?.takeIf { it > 0.0f }
            // Starts at the user's earlier rating when it is above 0, otherwise at 1.
            ratingBar.setRating(userRating ?: 1.0f)
            ratingBar.hintTextView = ratingHint
            ratingBar.setOnClickListener { onRated(ratingBar.rating) }
            AlertDialog.Builder(this, R.style.TV_Theme_AppCompat_Dialog_Alert)
                .setView(view)
                .setPositiveButton(getString(R.string.rate_movie_ok_button)) { _, _ -> onRated(ratingBar.rating) }
                .setOnDismissListener { onRated(null) }
                .setCancelable(true)
                .show()
            return true
        }
        // When d0_2.n() is true and the player was not stopped, a promo dialog is shown instead
        // and closing is held back; its callback does nothing.
        if (d0_2.n() && !wasStopped) {
            PromoDialog(this) { }.show()
            return true
        }
        return false
    }

    /**
     * Requires API 26, the device's picture-in-picture feature, and the app-op being allowed,
     * which the user can switch off per app in settings.
     */
    fun isPipAllowed(): Boolean {
        if (Build.VERSION.SDK_INT < 26) return false
        return packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
                (getSystemService(APP_OPS_SERVICE) as AppOpsManager).checkOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    applicationInfo.uid, packageName
                ) == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Controls are hidden and actions set before entering, and inPictureInPicture is set early so
     * finish and the control listener treat the activity as in that mode; API 31 and up also
     * enable auto-enter. Both callers here check isPipAllowed first, which is false below 26, so
     * the builder is not null.
     */
    fun enterPip() {
        hideControls()
        updatePipActions()
        inPictureInPicture = true
        pipParamsBuilder?.let {
            if (Build.VERSION.SDK_INT >= 31) it.setAutoEnterEnabled(true)
            enterPictureInPictureMode(it.build())
        }
    }

    fun seekBy(forwardMs: Int) {
        // Only the upper end is clamped: at 95000 of 100000, a forward step of 10000 seeks to
        // 100000. A backward step past 0 passes a negative target to seekTo as it is.
        var targetPosition = playerView!!.currentPosition + forwardMs
        if (targetPosition > playerView!!.duration) targetPosition = playerView!!.duration
        playerView?.seekTo(targetPosition)
    }

    fun playNextDownload() {
        // The movie's downloads are ordered by season, then episode, and the one after the playing
        // episode is started. Example: S1E1, S1E2 and S2E1 while playing S1E2 give index 2, so
        // S2E1 plays and hasNext becomes false. When the playing episode is not among them the
        // first download starts; when it is the last, the player finishes.
        val downloads = f_2.i(this)!!.getDownloadsForMovie(movieDetail!!.id)
            .sortedWith(compareBy<DownloadFile>({ it.season }, { it.episode }))
        var nextIndex = 0
        for (index in downloads.indices) {
            val file = downloads[index]
            if (episode != null && file.episode == episode!!.number &&
                episode != null && file.season == episode!!.season
            ) {
                nextIndex = index + 1
            }
        }
        if (downloads.size > nextIndex) {
            val file = downloads[nextIndex]
            hasNext = downloads.size > nextIndex + 1
            hasPrev = true
            f_2.g(this).startOfflinePlayer(this, file.movieId, file.season, file.episode, hasNext, hasPrev)
            updateNavButtons()
            return
        }
        finish()
    }

    fun nextEpisode(): Episode? {
        // Only an accessible neighbour counts, so an inaccessible next episode gives null rather
        // than the one after it; prevEpisode follows the same rule.
        val next = if (movieDetail != null && episode != null) movieDetail!!.getNextEpisode(episode!!.id) else null
        return if (next != null && next.isAccess) next else null
    }

    fun prevEpisode(): Episode? {
        val prev = if (movieDetail != null && episode != null) movieDetail!!.getPrevEpisode(episode!!.id) else null
        return if (prev != null && prev.isAccess) prev else null
    }

    fun hideControls() {
        // useController false keeps the controller from reappearing on touches;
        // onPictureInPictureModeChanged sets it back to true on leaving picture-in-picture.
        playerView?.playerView?.useController = false
        playerView?.playerView?.hideController()
        optionsButton?.visibility = View.GONE
        pipButton?.visibility = View.GONE
    }

    var autoPlay = true
    // The quality chosen in the player's menu, an index into quality_items; negative until chosen.
    var qualityIndex = -1

    /**
     * A quality picked in the quality menu: item.order indexes quality_items. The episode keeps
     * the current position, and the player seeks to it again so it reloads at the new quality
     * without moving. false leaves the item to default handling.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        episode?.position = playerView!!.currentPosition.toLong()
        playerView?.setQuality(resources.getStringArray(R.array.quality_items)[item.order])
        qualityIndex = item.order
        playerView?.let { it.seekTo(it.currentPosition) }
        return false
    }

    // Moves on as the next button does: the next download offline, otherwise the next episode.
    fun playNext() {
        if (offlineMode) {
            playNextDownload()
        } else {
            nextEpisode()?.let {
                episode = it
                updateTitles()
                loadSource()
                updateNavButtons()
            }
        }
    }

    // The episode's url listed after the one playing (the first when the one playing is not
    // listed), or null when there is none left.
    val fallbackSource: String?
        get() = episode?.urls?.let { it.getOrNull(it.indexOf(videoUrl) + 1) }

    // Plays the given url of the current episode; false when there is none.
    fun tryPlaySource(url: String?): Boolean {
        // Plays through setupPlayer directly, so unlike loadSource there is no DRM rights step, no
        // reset of the download request and no caption shifting; a captionsUri left by loadSource
        // still takes precedence over the episode's captions in setupPlayer.
        if (url == null) return false
        videoUrl = url
        setupPlayer(episode?.getCaptionsUri() ?: Uri.EMPTY, url)
        return true
    }
    /**
     * Looks up the PlayerView and sets every listener, the captions, the request, the source and
     * the start position on each call, so a new source replaces the previous listeners too. The
     * source is set before seekTo and play so playback begins at startPosition.
     */
    fun setupPlayer(
        captionsUri: Uri?,
        videoUrl: String?
    ) {
        playerView = findViewById(R.id.videoview)
        // Pausing from the player's controls runs the end-of-playback dialog check.
        playerView?.setPauseAction { showExitDialogIfNeeded(false) }
        playerView?.setCaptions(SessionManager.INSTANCE.isCaptionsEnabled())
        val detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            // The screen width is split into sevenths: double taps in the left seventh seek back,
            // in the right seventh forward, and in between do nothing. Example: at 1920 pixels the
            // step is 274, so x below 274 goes back and x above 1644 goes forward.
            private val distanceStep: Int =
                resources.displayMetrics.widthPixels / 7

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                spareBoolean = playerView?.playerView?.isControllerFullyVisible != true
                if (spareBoolean as Boolean) {
                    playerView?.playerView?.showController()
                } else {
                    playerView?.playerView?.hideController()
                }
                updateNavButtons()
                return true
            }

            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                // Acting only on the ACTION_UP of the second tap gives one seek per double tap;
                // other events of the gesture return false.
                return if (e.action == MotionEvent.ACTION_UP) {
                    if (e.x < distanceStep) {
                        seekBy(-seekStepMs)
                        val backwardAnimation: Animation =
                            ScaleAnimation(
                                1.0f, 1.125f, 1.0f, 1.125f,
                                Animation.RELATIVE_TO_SELF,
                                0.5f, Animation.RELATIVE_TO_SELF, 0.8f
                            ).apply {
                                duration = 175
                                interpolator = AccelerateInterpolator(1.2f)
                            }
                        backwardView?.startAnimation(backwardAnimation)
                        // The label's alpha is the counter negated before it is decremented. From
                        // 0, the first backward tap gives alpha 0 and hides the label, leaving the
                        // counter at -1, and the next gives 1 and shows it; the forward side
                        // passes the counter before incrementing it.
                        backwardView?.let { fadeView(this@PlayVideoActivity, it, -(spareInt--)) }
                        // After the 175 ms scale pulse the label fades to 0.3 over 300 ms,
                        // starting 150 ms later.
                        val alphaAnimation: Animation = AlphaAnimation(1.0f, 0.3f).apply {
                            duration = 300
                            startOffset = 150
                        }
                        backwardAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {
                                // Each new pulse sets the label back to full alpha as it starts.
                                backwardView?.clearAnimation()
                                backwardView?.alpha = 1.0f
                            }

                            override fun onAnimationEnd(animation: Animation) {
                                backwardView?.startAnimation(alphaAnimation)
                            }

                            override fun onAnimationRepeat(animation: Animation) {}
                        })
                    } else if (e.x > distanceStep * 6) {
                        seekBy(seekStepMs)
                        val forwardAnimation: Animation =
                            ScaleAnimation(
                                1.0f, 1.125f, 1.0f, 1.125f,
                                Animation.RELATIVE_TO_SELF,
                                0.5f, Animation.RELATIVE_TO_SELF, 0.8f
                            ).apply {
                                duration = 175
                                interpolator = AccelerateInterpolator(1.2f)
                            }
                        forwardView?.startAnimation(forwardAnimation)
                        forwardView?.let { fadeView(this@PlayVideoActivity, it, spareInt++) }
                        val alphaAnimation: Animation = AlphaAnimation(1.0f, 0.3f).apply {
                            duration = 300
                            startOffset = 150
                        }
                        forwardAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {
                                forwardView?.clearAnimation()
                                forwardView?.alpha = 1.0f
                            }

                            override fun onAnimationEnd(animation: Animation) {
                                forwardView?.startAnimation(alphaAnimation)
                            }

                            override fun onAnimationRepeat(animation: Animation) {}
                        })
                    }
                    true
                } else {
                    false
                }
            }

            // A long press enters picture-in-picture when it is allowed.
            override fun onLongPress(e: MotionEvent) {
                if (isPipAllowed()) enterPip()
            }
        }
        )
        playerView?.setTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                // The event's y is offset by the player view's y position before the detector sees
                // it; x, which the edge tests use, is unchanged.
                motionEvent.offsetLocation(0f, playerView!!.y)
                return detector.onTouchEvent(motionEvent)
            }
        })
        playerView?.setOffline(offlineMode)
        playerView?.setKeepScreenOn(true)
        // The captions kept by loadSource take precedence over the argument, and Uri.EMPTY is
        // passed when neither is set.
        playerView?.setCaptionsUri(this.captionsUri ?: captionsUri ?: Uri.EMPTY)
        playerView?.setRequest(downloadRequest)
        if (videoUrl != null) {
            playerView?.setSource(Uri.parse(videoUrl), drm)
        }
        playerView?.seekTo(startPosition)
        playerView?.play()
        playerView?.requestFocus()
        playerView?.setOnPreparedListener {
            updateNavButtons()
        }
        playerView?.setOnErrorListener { }
        // Offline, the next download follows; online, the activity finishes, which may first show
        // the rating dialog.
        playerView?.setOnCompletionListener {
            if (offlineMode) playNextDownload() else finish()
        }
        playerView?.setOnBufferingListener { }
        // Showing the controller hides the seek labels and brings back the titles and options. The
        // title stays hidden in picture-in-picture, and the picture-in-picture button appears only
        // where isPipAllowed holds.
        playerView?.setOnControlShowListener {
            forwardView?.visibility = View.GONE
            backwardView?.visibility = View.GONE
            titleView?.visibility = View.VISIBLE
            subtitleView?.visibility = View.VISIBLE
            optionsButton?.visibility = View.VISIBLE
            if (inPictureInPicture) titleView?.visibility = View.GONE
            if (Build.VERSION.SDK_INT >= 26) pipButton?.visibility = if (isPipAllowed()) View.VISIBLE else View.GONE
            updateTitles()
            updateNavButtons()
        }

        playerView?.setComponentListener(this)
    }

    /**
     * Leaving the app while something is playing, as with the home button, switches to
     * picture-in-picture.
     */
    override fun onUserLeaveHint() {
        if (isPipAllowed()) {
            if (playerView != null && playerView!!.isPlaying) {
                enterPip()
            }
        }
        super.onUserLeaveHint()
    }

    override fun onDestroy() {
        // The reference is dropped after pausing and hiding, so later calls through playerView?.
        // do nothing.
        playerView?.pausePlayback()
        playerView?.visibility = View.GONE
        playerView = null
        if (episode != null) {
            val cm = applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            if (activeNetwork != null && activeNetwork.isConnected) {
                activeNetwork.isAvailable
            }
        }
        super.onDestroy()
    }

    // Widevine rights have to be acquired before the stream can be played
    fun startDrmPlayback(captionsUri: Uri?, videoUrl: String?) {
        // A status other than 0 (RightsStatus.RIGHTS_VALID) starts rights acquisition: an event
        // from the client runs setupPlayer and an error closes the player, both posted to the main
        // looper. The request is built from the videoUrl field, which loadSource sets to the same
        // url it passes here. Any exception also closes the player.
        try {
            val client = DrmManagerClient(this)
            if (client.checkRightsStatus(videoUrl) != 0) {
                client.setOnErrorListener { _, _ -> mainHandler?.post { finish() } }
                client.setOnEventListener { _, _ -> mainHandler?.post { setupPlayer(captionsUri, videoUrl) } }
                client.setOnInfoListener { _, _ -> }
                client.acquireRights(AppUtils.buildDrmRequest(this, this.videoUrl!!))
            } else {
                setupPlayer(captionsUri, videoUrl)
            }
        } catch (e: Exception) {
            mainHandler!!.post { finish() }
        }
    }

    /**
     * Read from the session's qualityIndex on the first save that finds it negative, then passed
     * as the last argument of each saveEpisodePosition call.
     */
    private var cachedProfileId = -1

    fun saveProgress(episode: Episode?, position: Int): Boolean {
        if (cachedProfileId < 0) cachedProfileId = SessionManager.INSTANCE.get()!!.qualityIndex
        // Nothing is stored for a null episode or a position of 0 or less, and false is returned.
        // Example: duration 3600000 and position 4000000 store 3564, that is 99% of the duration
        // divided by 1000; position 125500 stores 125.
        if (position > 0 && episode != null) {
            // Positions past the end are clamped to 99% of the duration; stored in seconds
            val duration = if (position > episode.duration.toInt())
                (episode.duration.toInt() * .99).toInt()
            else position
            val positionVal = duration / 1000
            movieRepository!!.saveEpisodePosition(
                episode,
                positionVal.toLong(),
                offlineMode,
                cachedProfileId
            )
            return true
        }
        return false
    }

    /**
     * API 30 and up hide the system bars through the insets controller and let a swipe show them
     * briefly; older versions use the immersive sticky flags.
     */
    fun hideSystemUi() {
        if (Build.VERSION.SDK_INT >= 30) {
            window.insetsController?.let {
                it.hide(WindowInsets.Type.systemBars())
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            return
        }
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    fun updateTitles() {
        // Without movie details the titles keep their text. Otherwise the title is the episode's
        // text from c_2.n, or the movie name marked as a trailer.
        val movie = movieDetail ?: return
        val current = episode
        if (current != null) {
            titleView?.text = c_2.n(current, this)
        } else {
            titleView?.text = movie.name + ". " + getString(R.string.trailer)
        }
        subtitleView?.let { subtitle ->
            val detail = movieDetail!!
            val builder = SpannableStringBuilder()
            // The badge and bold spans cover the last 7 characters, which for a two-digit age is
            // exactly the appended text: minAge 18 appends "  18+  ", seven characters. A minAge
            // of -1 adds no badge.
            builder.append("${detail.year}, ${detail.country}  ")
            if (detail.minAge != -1) {
                builder.append("  ${detail.minAge}+  ")
                builder.setSpan(
                    BadgeSpan(this),
                    builder.length - 7,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.setSpan(StyleSpan(Typeface.BOLD), builder.length - 7, builder.length, 0)
            }
            subtitle.text = builder
        }
    }

    fun setOptionsBtn(view: View?) {
        optionsButton = view
    }

    fun setPipBtn(view: View?) {
        pipButton = view
    }

    /**
     * Items are taken by position, 0 for quality and 1 for captions, so the menu resource's order
     * matters. The captions check is set at once and again from a coroutine in the lifecycle
     * scope. Quality is disabled offline and when a download request is in use.
     */
    fun showMenu(view: View?) {
        val menu = PopupMenu(this, view)
        menu.menuInflater.inflate(R.menu.menu_video, menu.menu)
        menu.show()
        val qualityItem = menu.menu.getItem(0)
        val captionsItem = menu.menu.getItem(1)
        captionsItem.isChecked = SessionManager.INSTANCE.isCaptionsEnabled()
        lifecycleScope.launch {
            captionsItem.isChecked = SessionManager.INSTANCE.isCaptionsEnabled()
        }
        qualityItem.isEnabled = !offlineMode && downloadRequest == null
        // Every item click is reported as handled; only the captions item acts here, flipping its
        // check and the player's captions.
        menu.setOnMenuItemClickListener { item ->
            if (item == captionsItem) {
                item.isChecked = !item.isChecked
                playerView?.setCaptions(item.isChecked)
            }
            true
        }
    }

    /**
     * Each button is active when its neighbour exists (an accessible episode online, the hasNext
     * or hasPrev flag offline), dimmed and disabled when only the other neighbour exists, and
     * hidden when neither does. Example: the first of three online episodes gets an active next
     * and a dimmed prev. Click listeners are set again on every call.
     */
    fun updateNavButtons() {
        if (playerView != null) {
            // && binds tighter than ||, so this reads as online with a next episode, or offline
            // with hasNext.
            if (nextEpisode() != null && !offlineMode || hasNext && offlineMode) {
                playerView!!.nextButton.visibility = View.VISIBLE
                playerView!!.nextButton.isEnabled = true
                playerView!!.nextButton.alpha = 1.0f
            } else if (prevEpisode() != null && !offlineMode || hasPrev && offlineMode) {
                playerView!!.nextButton.visibility = View.VISIBLE
                playerView!!.nextButton.isEnabled = false
                playerView!!.nextButton.alpha = 0.3f
            } else {
                playerView!!.nextButton.visibility = View.GONE
                playerView!!.nextButton.isEnabled = false
                playerView!!.nextButton.alpha = 0.0f
            }
            playerView!!.nextButton.setOnClickListener {
                if (offlineMode) {
                    playNextDownload()
                } else {
                    nextEpisode()?.let {
                        episode = it
                        updateTitles()
                        loadSource()
                        updateNavButtons()
                    }
                }
            }
            if (prevEpisode() != null && !offlineMode || hasPrev && offlineMode) {
                playerView!!.prevButton.visibility = View.VISIBLE
                playerView!!.prevButton.isEnabled = true
                playerView!!.prevButton.alpha = 1.0f
            } else if (nextEpisode() != null && !offlineMode || hasNext && offlineMode) {
                playerView!!.prevButton.visibility = View.VISIBLE
                playerView!!.prevButton.isEnabled = false
                playerView!!.prevButton.alpha = 0.3f
            } else {
                playerView!!.prevButton.visibility = View.GONE
                playerView!!.prevButton.isEnabled = false
                playerView!!.prevButton.alpha = 0.0f
            }
            // The previous button moves through prevEpisode in both modes; there is no offline
            // download branch here.
            playerView!!.prevButton.setOnClickListener {
                prevEpisode()?.let {
                    episode = it
                    updateTitles()
                    loadSource()
                    updateNavButtons()
                }
            }
        }
    }

    fun updatePipActions() {
        // Builds three picture-in-picture actions: rewind, play/pause and forward. Each
        // PendingIntent uses a request code equal to its control_type, since intents that differ
        // only in extras would otherwise share one PendingIntent. The play/pause icon follows the
        // current state, and pipReceiver's afterAction calls this again after each command; needs
        // API 26 and a playerView.
        val actions = ArrayList<RemoteAction>()
        val intent = Intent("media_control").setPackage(packageName)
        val rewindIntent = PendingIntent.getBroadcast(
            this, 2, Intent(intent).putExtra("control_type", 2),
            PendingIntent.FLAG_IMMUTABLE
        )
        val rewindIcon = Icon.createWithResource(this, R.drawable.ic_fast_rewind)
        actions.add(RemoteAction(rewindIcon, "Rewind", "Rewind", rewindIntent))
        val playPauseIntent = PendingIntent.getBroadcast(
            this, 1, Intent(intent).putExtra("control_type", 1),
            PendingIntent.FLAG_IMMUTABLE
        )
        val playPauseIcon = if (playerView!!.isPlaying) {
            Icon.createWithResource(this, R.drawable.ic_pause_white)
        } else {
            Icon.createWithResource(this, R.drawable.ic_play_arrow)
        }
        actions.add(RemoteAction(playPauseIcon, "PlayPause", "PlayPause", playPauseIntent))
        val forwardIntent = PendingIntent.getBroadcast(
            this, 3, Intent(intent).putExtra("control_type", 3),
            PendingIntent.FLAG_IMMUTABLE
        )
        val forwardIcon = Icon.createWithResource(this, R.drawable.ic_fast_forward)
        actions.add(RemoteAction(forwardIcon, "FastForward", "FastForward", forwardIntent))
        pipParamsBuilder!!.setActions(actions)
        setPictureInPictureParams(pipParamsBuilder!!.build())
    }

    /**
     * Runs one of its actions for a media_control broadcast by control_type: 1 play/pause, 2
     * rewind, 3 forward. Any other value, including a missing extra read as 0, runs none of them,
     * but afterAction still runs; broadcasts with other actions are ignored entirely.
     */
    class PipReceiver : BroadcastReceiver() {
        var playPauseAction: () -> Unit = {}
        var forwardAction: () -> Unit = {}
        var rewindAction: () -> Unit = {}
        var afterAction: () -> Unit = {}

        override fun onReceive(context: Context, intent: Intent) {
            if ("media_control" != intent.action) {
                return
            }
            when (intent.getIntExtra("control_type", 0)) {
                1 -> playPauseAction()
                2 -> rewindAction()
                3 -> forwardAction()
            }
            afterAction()
        }
    }
}
