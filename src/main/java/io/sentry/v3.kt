/*
 * Bundles many unrelated deferred jobs into one Runnable: the kind code in a picks a branch of
 * run(), and b and c carry the two objects that branch casts and works on. Construction only
 * stores the three fields, and all work happens in run(), on whatever thread calls it. The
 * branches cover error-reporting tasks, HLS playlist reloads, player and movie screen UI,
 * downloads, logout and an unsubscribe dialog. Scope shutdown, ANR and frame-metrics setup, native
 * and file-persisted scope updates, and replay cleanup make up the error-reporting group. If the
 * kind does not match the runtime types of b and c, run() fails with a cast error.
 */
package io.sentry

import android.app.AlertDialog
import android.app.Dialog
import android.drm.DrmManagerClient
import android.graphics.Bitmap
import android.media.MediaDrm
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Choreographer
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Toast

import androidx.media3.ui.PlayerView

import dialogs.DialogButtonListener
import dialogs.ReasonChangeListener
import dialogs.UnsubscribeDialog
import app.download.DurationFormatter
import app.kino.ui.BaseActivity
import app.screens.AccountPreferenceFragment as AccountFragment
import fragments.EpisodeListFragment
import fragments.UnsubscribeCallback
import hls.MediaChunk
import hls.MediaPeriod
import hls.SampleStreamWrapper
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector
import io.sentry.android.ndk.NdkScopeObserver
import io.sentry.cache.PersistingScopeObserver
import io.sentry.ndk.NativeScope
import io.sentry.protocol.Contexts
import io.sentry.protocol.SentryId
import io.sentry.protocol.User
import media.MediaConstants
import androidx.media3.exoplayer.DefaultRenderersFactory
import playlist.PlaylistBundle
import storage.SessionManager as Preferences
import tasks.EpisodeTask
import tasks.LogoutTask
import work.LockedDispatcher
import work.Processor

import java.io.File
import java.io.IOException
import java.util.Locale

import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.ui.activity.MovieActivity
import ru.obsavel.android.ui.activity.PlayVideoActivity
import ru.obsavel.android.ui.adapter.DownloadsEpisodesAdapter
import ru.obsavel.android.ui.adapter.DownloadsListAdapter
import ru.tv1.kino.R

/**
 * Runnable that performs one of several deferred tasks, selected by [a],
 * on the objects held in [b] and [c].
 */
class v3 : Runnable {
    /**
     * Kind code. Values 0 through 28 have their own branches, and any other value, negative ones
     * included, takes the final episode-download branch.
     */
    @JvmField
    val a: Int
    /**
     * Primary operand whose expected type depends on a, usually the observer, activity, adapter or
     * task being acted on. Kinds 6 and 7 never read it.
     */
    @JvmField
    val b: Any?
    @JvmField
    val c: Any?

    constructor(lifecycle: ActivityLifecycleIntegration, target: f1_2, argument: f1_2) {
        // This constructor always yields kind 1, so run() passes both values to
        // ActivityLifecycleIntegration.c. The lifecycle argument itself is not stored.
        this.a = 1
        this.b = target
        this.c = argument
    }

    /**
     * General constructor. The caller picks the kind and must pass a target and argument of the
     * types that branch casts to, because nothing is checked here.
     */
    constructor(
        target: Any?,
        kind: Int,
        argument: Any?
    ) {
        this.a = kind
        this.b = target
        this.c = argument
    }

    /**
     * Each branch casts b and c itself. A wrong pairing throws ClassCastException, or
     * NullPointerException where a null meets a non-null cast, only when run() executes.
     */
    override fun run() {
        when (this.a) {
            0 -> {
                // Kind 0 takes shutdownTimeoutMillis from the options object returned by the
                // scopes' m() and passes it to c's g().
                val scopes = this.b as w3_2
                (this.c as b1_2).g(scopes.m().shutdownTimeoutMillis)
            }
            1 -> ActivityLifecycleIntegration.c(this.b as f1_2, this.c as f1_2)
            2 -> {
                val integration = this.b as AnrIntegration
                val options = this.c as SentryAndroidOptions
                // Kind 2: the object obtained from integration.c.a() is closed on both the normal
                // and the failing path, as try-with-resources would do.
                val token = integration.c.a()
                try {
                    // integration.b(options) runs only while the integration's b flag is false.
                    if (!integration.b) {
                        integration.b(options)
                    }
                } catch (error: Throwable) {
                    try {
                        token.close()
                    } catch (closeError: Throwable) {
                        // A failure in close is attached as suppressed, so the original error is
                        // the one rethrown.
                        error.addSuppressed(closeError)
                    }

                    throw error
                }
                token.close()
            }
            3 -> (this.b as io.sentry.android.core.d0_2).c(this.c as ILogger)
            4 -> {
                val collector = this.b as SentryFrameMetricsCollector
                val logger = this.c as ILogger
                try {
                    // Kind 4: Choreographer.getInstance() needs a thread with a Looper. On failure
                    // j stays unassigned and the error is only logged, and the message says frame
                    // reporting is then disabled.
                    collector.j = Choreographer.getInstance()
                } catch (error: Throwable) {
                    logger.log(
                        SentryLevel.ERROR,
                        "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.",
                        error
                    )
                }
            }
            5 -> {
                val observer = this.b as NdkScopeObserver
                val breadcrumb = this.c as Breadcrumb
                val options = observer.a
                val level = breadcrumb.i
                // A null level leaves levelName null. Otherwise the enum name is lower-cased with
                // Locale.ROOT, so ERROR becomes error regardless of the device locale.
                val levelName = level?.name?.lowercase(Locale.ROOT)
                val timestamp = DateUtils.getTimestamp(breadcrumb.d())
                var data: String? = null
                try {
                    val dataMap = breadcrumb.f
                    // data stays null for an empty map and also when serialization throws, so the
                    // breadcrumb still reaches native code, just without data.
                    if (!dataMap.isEmpty()) {
                        data = options.serializer.serialize(dataMap)
                    }
                } catch (error: Throwable) {
                    options.logger.log(SentryLevel.ERROR, error, "Breadcrumb data is not serializable.")
                }

                NativeScope.nativeAddBreadcrumb(
                    levelName, breadcrumb.d, breadcrumb.g, breadcrumb.e, timestamp, data
                )
            }
            6 -> {
                // Kind 6: a null user clears the native user instead of setting empty fields.
                val user = this.c as User?
                if (user == null) {
                    NativeScope.nativeRemoveUser()
                } else {
                    NativeScope.nativeSetUser(user.b, user.a, user.d, user.c)
                }
            }
            7 -> {
                val traceContext = this.c as l6_2
                // Kind 7 sends both trace fields to native code as strings.
                NativeScope.nativeSetTrace(traceContext.a_4.toString(), traceContext.b.toString())
            }
            8 -> {
                val replayDir = this.b as File
                // Kind 8: c must be an i_2 at runtime, though only the f_2 member l is called,
                // after the directory call.
                val strategy: io.sentry.android.replay.capture.f_2 =
                    this.c as io.sentry.android.replay.capture.i_2
                com.bumptech.glide.c_2.l(replayDir)
                strategy.l(-1)
            }
            9 -> {
                val task = this.b as io.sentry.android.core.c_2
                val options = this.c as SentryOptions
                try {
                    // Kind 9: any Throwable from the task is logged and swallowed, so a failure
                    // does not reach the caller of run().
                    task.run()
                } catch (error: Throwable) {
                    options.logger.log(
                        SentryLevel.ERROR,
                        "Failed to execute task ReplayIntegration.finalize_previous_replay",
                        error
                    )
                }
            }
            10 -> {
                val task = this.b as Runnable
                val executor = this.c as io.sentry.android.replay.util.e_2
                try {
                    task.run()
                } catch (error: Throwable) {
                    // Kind 10 also logs and swallows errors. The task's name a is appended only
                    // when the task is an f_2; for any other Runnable the message ends with an
                    // empty name.
                    executor.b.logger.log(
                        SentryLevel.ERROR,
                        "Failed to execute task " +
                            (if (task is io.sentry.android.replay.util.f_2) task.a else ""),
                        error
                    )
                }
            }
            11 -> {
                val observer = this.b as PersistingScopeObserver
                val user = this.c as User?
                if (user == null) {
                    observer.a("user.json")
                    return
                }
                observer.e(user, "user.json")
            }
            12 -> {
                val observer = this.b as PersistingScopeObserver
                val breadcrumb = this.c as Breadcrumb
                // Kind 12 logs and drops only IOException from the queue call; any other Throwable
                // propagates out of run().
                try {
                    (observer.b.a() as io.sentry.cache.tape.f_2).H(breadcrumb)
                } catch (error: IOException) {
                    observer.a.logger.log(SentryLevel.ERROR, "Failed to add breadcrumb to file queue", error)
                }
            }
            // Kinds 13 and 14 write the contexts or the replay id under fixed file names. A null c
            // fails the non-null cast before e is called.
            13 -> (this.b as PersistingScopeObserver).e(
                (this.c as Contexts),
                "contexts.json"
            )
            14 -> (this.b as PersistingScopeObserver).e(
                (this.c as SentryId),
                "replay.json"
            )
            15 -> {
                val observer = this.b as PersistingScopeObserver
                // Kind 15 follows the kind 11 pattern: a null transaction goes to a, and any other
                // value is written to transaction.json.
                val transaction = this.c as String?
                if (transaction == null) {
                    observer.a("transaction.json")
                    return
                }
                observer.e(transaction, "transaction.json")
            }
            16 -> {
                val observer = this.b as PersistingScopeObserver
                val task = this.c as Runnable
                try {
                    // Kind 16 runs c as a serialization job and logs any Throwable instead of
                    // rethrowing it.
                    task.run()
                } catch (error: Throwable) {
                    observer.a.logger.log(SentryLevel.ERROR, "Serialization task failed", error)
                }
            }
            17 -> {
                val wrapper = this.b as SampleStreamWrapper
                val chunk = this.c as MediaChunk
                val callback = wrapper.callback
                // Kind 17 looks up the bundle for the chunk's playlist URL in the tracker map. If
                // no bundle is stored under that URL, the cast to PlaylistBundle throws, so the
                // chunk must come from a tracked playlist.
                val playlistUrl = chunk.playlistUrl
                ((callback.period as MediaPeriod).playlistTracker.playlistBundles[playlistUrl] as PlaylistBundle)
                    .loadPlaylist(true)
            }
            // PlayerView's own image callback is private: the bitmap goes into its image view.
            18 -> (this.b as PlayerView).findViewById<android.widget.ImageView>(androidx.media3.ui.R.id.exo_image)
                ?.setImageBitmap(this.c as Bitmap)
            19 -> {
                // Kind 19: a null episode skips both the download step and the follow-up task.
                val episode = this.b as Episode?
                val activity = this.c as MovieActivity
                // The download starts only when the episode has a URL and a download manager exists.
                // The cached detail must exist for the movie id, or the !! throws.
                if (episode != null) {
                    val url = episode.url
                    if (url != null) {
                        // A null result from f_2.i skips the download without any message, but the
                        // follow-up below can still be posted.
                        val downloadManager = com.bumptech.glide.f_2.i(activity)
                        if (downloadManager != null) {
                            val detail = com.bumptech.glide.f_2.j(activity).getCachedMovieDetail(episode.movieId)!!
                            val uri = Uri.parse(url)
                            downloadManager.startDownload(
                                episode, detail, uri,
                                DurationFormatter.getFileExtension(episode.url), DefaultRenderersFactory(activity)
                            )
                        }
                    }
                }

                // presenter must be set even when no download starts. EpisodeTask kind 6 is posted
                // to the main looper after 800 ms only when the detail already has a current
                // episode.
                val state = activity.presenter!!
                if (episode != null && state.movieDetail?.currentEpisode != null) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        EpisodeTask(state, 6, episode),
                        800L
                    )
                }
            }
            20 -> {
                val activity = this.b as MovieActivity
                val detail = this.c as MovieDetail
                // Kind 20 does nothing once the activity is finishing, so a delayed run cannot
                // update a closing screen.
                if (!activity.isFinishing) {
                    BaseActivity.showViews(activity.findViewById(R.id.movie_access_container))
                    val movieDetail = activity.presenter!!.movieDetail!!
                    // The DRM warning appears only when the title needs DRM and MediaDrm reports
                    // the scheme in MediaConstants.DRM_SCHEME_UUID as unsupported.
                    if (movieDetail.isDrm()
                        && !MediaDrm.isCryptoSchemeSupported(MediaConstants.DRM_SCHEME_UUID)
                    ) {
                        BaseActivity.showViews(activity.warnInfo)
                        val availableDrmEngines = DrmManagerClient(activity).availableDrmEngines
                        var huaweiEngineFound = false
                        // Every engine name is scanned with a case-sensitive substring match and
                        // the loop never stops early. A single matching engine selects the alert
                        // text instead of the not-supported text.
                        for (engine in availableDrmEngines) {
                            if (engine.contains("huawei", false)) {
                                huaweiEngineFound = true
                            }
                        }

                        if (!huaweiEngineFound) {
                            // Without a matching engine, the text depends on whether the movie is
                            // a serial.
                            val movie: Movie = activity.presenter!!.movieDetail!!
                            activity.warnInfoTxt.setText(
                                if (movie.isSerial()) R.string.movie_detail_drm_not_supported_serials
                                else R.string.movie_detail_drm_not_supported
                            )
                        } else {
                            activity.warnInfoTxt.setText(R.string.movie_detail_drm_alert)
                        }

                        // Both DRM texts use the warning background color.
                        activity.warnInfo
                            .setBackgroundColor(activity.resources.getColor(R.color.message_warning))
                    } else {
                        val menu = activity.optionsMenu
                        // When the media route item exists and is visible and the title needs DRM,
                        // the cast warning is shown and run() returns before the server message is
                        // considered. In that case warnInfo keeps whatever background it already
                        // had.
                        if (menu != null && menu.findItem(R.id.media_route_menu_item) != null) {
                            if (activity.optionsMenu!!.findItem(R.id.media_route_menu_item).isVisible) {
                                if (activity.presenter!!.movieDetail!!.isDrm()) {
                                    BaseActivity.showViews(activity.warnInfo)
                                    activity.warnInfoTxt.setText(R.string.movie_detail_chromecast_not_available)
                                    return
                                }
                            }
                        }
                        // A server message is shown only when its text is non-empty. Its color is
                        // info or warning, and a message with neither flag keeps the current
                        // background.
                        if (detail.message != null) {
                            val message = detail.message!!
                            if (!TextUtils.isEmpty(message.text)) {
                                BaseActivity.showViews(activity.warnInfo)
                                activity.warnInfoTxt.text = message.text
                                if (message.isInfo) {
                                    activity.warnInfo
                                        .setBackgroundColor(activity.resources.getColor(R.color.message_info))
                                } else if (message.isWarning) {
                                    activity.warnInfo
                                        .setBackgroundColor(activity.resources.getColor(R.color.message_warning))
                                }
                            }
                        }
                    }
                }
            }
            21 -> {
                val activity = this.b as PlayVideoActivity
                val url = this.c as String?
                val playerView = activity.playerView
                // Kind 21 records results only when playback has moved past position 0. The
                // activity finishes in every case.
                if (playerView != null && playerView.currentPosition > 0) {
                    val applicationContext = activity.applicationContext
                    val connectivityManager =
                        applicationContext.getSystemService("connectivity") as ConnectivityManager
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        activeNetworkInfo.isAvailable
                    }

                    val preferences = Preferences.getInstance()!!
                    // url must be non-null here or !! throws. A URL ending in m3u8
                    // (case-sensitive) marks the HLS check, and any other URL marks the DRM check.
                    if (url!!.endsWith("m3u8", false)) {
                        preferences.saveBoolean("hls_checked", true)
                    } else {
                        preferences.saveBoolean("drm_checked", true)
                    }

                    // -1 is Activity.RESULT_OK.
                    activity.setResult(-1)
                }

                activity.finish()
            }
            22 -> {
                val adapter = this.b as DownloadsListAdapter
                val entry = this.c as Map.Entry<*, *>
                // Kind 22 finds the row by the entry's value in displayedDownloads. If the value
                // is absent, indexOf yields -1 and that is passed on unchanged.
                adapter.notifyItemChanged((adapter.displayedDownloads as List<Any?>).indexOf(entry.value))
            }
            23 -> {
                val adapter = this.b as DownloadsEpisodesAdapter
                val entry = this.c as Map.Entry<*, *>
                // Kind 23 does the same lookup in items, and a missing value likewise gives -1.
                adapter.notifyItemChanged((adapter.items as List<Any?>).indexOf(entry.value))
            }
            24 -> {
                val bundle = this.b as PlaylistBundle
                val uri = this.c as Uri
                // Kind 24 clears loadPending before the immediate load of the given uri.
                bundle.loadPending = false
                bundle.loadPlaylistImmediately(uri)
            }
            25 -> {
                val dispatcher = this.b as LockedDispatcher
                val task = this.c as v3
                // Kind 25: owner.prepare() runs outside the lock. update() and the nested v3 then
                // run together while holding guard.lock, so they cannot interleave with other code
                // that synchronizes on that lock.
                dispatcher.owner.prepare()
                val guard = dispatcher.guard
                synchronized(guard.lock) {
                    guard.update()
                    task.run()
                }
            }
            26 -> {
                val processor = this.b as Processor
                val debugMeta = this.c as io.sentry.internal.debugmeta.c_2
                // Kind 26 processes debugMeta with the processor's config and 0, then stores the
                // outcome with set().
                processor.result.set(processor.process(debugMeta, processor.config, 0))
            }
            27 -> {
                val fragment = this.b as AccountFragment
                val logoutTask = this.c as LogoutTask
                // Kind 27 shows the toast before logout. The activity is read again afterwards,
                // and finish is skipped if the fragment no longer has one.
                Toast.makeText(fragment.activity, fragment.getString(R.string.logout_alert), Toast.LENGTH_SHORT).show()
                logoutTask.run()
                val activity = fragment.activity
                activity?.finish()
            }
            28 -> {
                val fragment = this.b as AccountFragment
                val callback = this.c as UnsubscribeCallback
                // Kind 28: requireActivity throws if the fragment is detached.
                val activity = fragment.requireActivity()
                val unsubscribeDialog = UnsubscribeDialog(activity, callback)
                val view = activity.layoutInflater.inflate(R.layout.dialog_unsubscribe, null)
                val dialog: Dialog? = AlertDialog.Builder(activity).setTitle(null as CharSequence?).setView(view)
                    .setCancelable(true).create()
                // The dialog is shown before its views are looked up. The fields and listeners are
                // then filled in from the same inflated view.
                unsubscribeDialog.dialog = dialog
                dialog?.show()
                unsubscribeDialog.radioGroup = view.findViewById<RadioGroup>(R.id.radioGroup)
                unsubscribeDialog.reasonInput = view.findViewById<EditText>(R.id.txt_reason)
                unsubscribeDialog.confirmButton = view.findViewById<Button>(R.id.btn_confirm)
                unsubscribeDialog.cancelButton = view.findViewById<Button>(R.id.btn_cancel)
                val radioGroup = unsubscribeDialog.radioGroup as RadioGroup?
                radioGroup?.setOnCheckedChangeListener(ReasonChangeListener(unsubscribeDialog))

                // Confirm and cancel share DialogButtonListener and are told apart by 0 and 1. A
                // layout without either button makes !! throw, while a missing radio group only
                // skips its listener.
                val confirmButton = unsubscribeDialog.confirmButton as Button?
                confirmButton!!.setOnClickListener(DialogButtonListener(unsubscribeDialog, 0))
                val cancelButton = unsubscribeDialog.cancelButton as Button?
                cancelButton!!.setOnClickListener(DialogButtonListener(unsubscribeDialog, 1))
            }
            else -> {
                // Any other kind repeats the kind 19 download step, using the fragment's context.
                // Here episode must be non-null, or the cast throws.
                val episode = this.b as Episode
                val fragment = this.c as EpisodeListFragment
                val url: String? = episode.url
                if (url != null) {
                    val downloadManager = com.bumptech.glide.f_2.i(fragment.requireContext())
                    if (downloadManager != null) {
                        val detail = com.bumptech.glide.f_2.j(fragment.requireContext()).getCachedMovieDetail(episode.movieId)!!
                        val uri = Uri.parse(url)
                        downloadManager.startDownload(
                            episode, detail, uri,
                            DurationFormatter.getFileExtension(episode.url), DefaultRenderersFactory(fragment.requireContext())
                        )
                    }
                }

                // state must be set. EpisodeTask kind 5 is posted after 800 ms only when the state
                // already holds an episode.
                val state = fragment.state!!
                if (state.episode != null) {
                    Handler(Looper.getMainLooper()).postDelayed(EpisodeTask(state, 5, episode), 800L)
                }
            }
        }
    }
}
