/*
 * Dispatches on callKind to one job run against the shared activity. The jobs build a pinch-scale
 * detector, read the trailer flag, test whether playback sits in the skip range, toggle play and
 * pause, set up the screen's views, finish the screen, open settings, or build a
 * picture-in-picture receiver. Results come back as Any?, so callers must cast them, and jobs that
 * only act return Unit. The picture-in-picture receiver reuses kind 3 for its own play/pause
 * action, so both controls behave the same.
 */
package app.kino.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import ik.ViewEndAction
import ik.ViewStartAction
import ru.obsavel.android.ui.activity.PlayVideoActivity
import ru.obsavel.android.ui.activity.SettingsActivity
import ru.tv1.kino.R

/**
 * Runs one of several player-screen actions on [activity], selected by [callKind].
 */
class PlayerSetupCallable(
    @JvmField val activity: PlayVideoActivity,
    @JvmField val callKind: Int,
) : Function0<Any?> {

    /**
     * Any callKind outside 0 to 7 falls to the else branch, so an unknown value builds a
     * PipReceiver rather than failing.
     */
    override fun invoke(): Any? {
        when (callKind) {
            0 -> {
                PlayVideoActivity.debugEnabled
                return ScaleGestureDetector(
                    activity,
                    VideoScaleListener(activity),
                )
            }
            1 -> {
                PlayVideoActivity.debugEnabled
                // A missing extra yields false.
                return activity.intent.getBooleanExtra("trailer", false)
            }
            2 -> {
                // A null player view or null position gives false; otherwise the activity judges
                // the current position against the current episode.
                val savedPlayWhenReady =
                    activity.playerView?.currentPosition?.let {
                        activity.isInSkipRange(activity.episode, it)
                    } ?: false
                return savedPlayWhenReady
            }
            3 -> {
                val playerView = activity.playerView
                // Toggles on isAttached: true pauses, anything else plays; with no player view
                // neither call runs.
                if (playerView?.isAttached == true) {
                    playerView.pause()
                } else {
                    playerView?.play()
                }
                return Unit
            }
            4 -> {
                PlayVideoActivity.debugEnabled
                activity.loadSource()
                activity.hideSystemUi()

                activity.mainContainer = activity.findViewById<ViewGroup>(R.id.mainContainerView)
                activity.optionsButton = activity.findViewById(R.id.optionsBtn)
                // Enabled state and visibility both come from isRestricted, so a restricted
                // session gets both buttons disabled and gone.
                activity.optionsButton?.isEnabled = !activity.isRestricted()
                activity.pipButton = activity.findViewById(R.id.pipBtn)
                activity.pipButton?.isEnabled = !activity.isRestricted()
                activity.darkenView = activity.findViewById(R.id.darken)

                activity.optionsButton?.visibility =
                    if (activity.isRestricted()) View.GONE else View.VISIBLE
                activity.pipButton?.visibility =
                    if (activity.isRestricted()) View.GONE else View.VISIBLE

                if (activity.episode != null) {
                    val options = activity.optionsButton
                    options?.isEnabled = !activity.isRestricted()
                    // The options click handler is attached only when an episode is set.
                    options?.setOnClickListener(PlayerControlListener(activity, 0))
                }

                // The options button was just enabled from !isRestricted, so a restricted session
                // or a missing options button never gets a PiP handler.
                if (activity.isPipAllowed() && activity.optionsButton?.isEnabled == true) {
                    activity.pipButton?.isEnabled = !activity.isRestricted()
                    // Picture-in-picture APIs start at Android 8.0, so older devices keep the
                    // button without a listener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity.pipButton?.setOnClickListener(PlayerControlListener(activity, 1))
                    }
                }

                if (activity.episode != null) {
                    if (activity.movieDetail!!.seasons.size > 1) {
                        activity.episode!!.season
                    }
                    val cm = activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val net = cm.activeNetworkInfo
                    if (net != null && net.isConnected) {
                        net.isAvailable
                    }
                } else {
                    if (activity.movieDetail != null) {
                        val cm = activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val net = cm.activeNetworkInfo
                        if (net != null && net.isConnected) {
                            net.isAvailable
                        }
                    }
                    val cm = activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val net = cm.activeNetworkInfo
                    if (net != null && net.isConnected) {
                        net.isAvailable
                    }
                }

                activity.updateNavButtons()

                // A missing movie detail counts as age 0, leaving the label alone; for minAge 16
                // in an unrestricted session the label hides, then after 10 s fades back over 0.5
                // s.
                if ((activity.movieDetail?.minAge ?: 0) > 12 && !activity.isRestricted()) {
                    val smoke = activity.findViewById<View>(R.id.smokeLabel)!!
                    val alpha = smoke.alpha
                    // The layout alpha is captured first so the animation can restore it rather
                    // than forcing full opacity.
                    smoke.alpha = 0f
                    smoke
                        .animate()
                        .setStartDelay(10000L)
                        .withStartAction(ViewStartAction(smoke, 0))
                        .setDuration(500L)
                        .alpha(alpha)
                        .withEndAction(ViewEndAction(smoke, alpha, 0))
                        .start()
                }
                return Unit
            }
            5 -> {
                PlayVideoActivity.debugEnabled
                activity.finish()
                return Unit
            }
            6 -> {
                PlayVideoActivity.debugEnabled
                // Settings opens on top without finishing this screen.
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
                return Unit
            }
            7 -> {
                PlayVideoActivity.debugEnabled
                activity.finish()
                return Unit
            }
            else -> {
                PlayVideoActivity.debugEnabled
                return PlayVideoActivity.PipReceiver().apply {
                    // A fresh kind-3 callable keeps the PiP play/pause identical to the on-screen
                    // toggle.
                    playPauseAction = { PlayerSetupCallable(activity, 3)() }
                    forwardAction = { activity.seekForwardBy(activity.seekStep) }
                    // Rewind reuses the forward seek with the step negated, so a step of 10 moves
                    // by -10.
                    rewindAction = { activity.seekForwardBy(-activity.seekStep) }
                    afterAction = activity::updatePipActions
                }
            }
        }
    }
}
