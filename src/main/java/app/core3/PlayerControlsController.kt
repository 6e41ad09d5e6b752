/*
 * Drives a controller view's show and hide behaviour through an integer state, delayed runnables
 * and prebuilt animators. showControls and scheduleAutoHide pick what to run from state and
 * autoHideEnabled, and scheduleAutoHide cancels every pending hide before posting a new one after
 * the show timeout. The animator sets slide the progress bar and bottom bar either by the full bar
 * height or by that height less the progress bar's, while sharing fade animators and listeners
 * that receive this controller. setControllerState records every change, and only when the value
 * differs does it update each registered listener's player UI.
 */
package app.core3

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.view.allViews
import app.serial.DelegatingCallback
import controls.ControlsVisibilityHandler
import ru.tv1.kino.R

/**
 * Tracks the visibility state of a [ControllerView]'s controls, schedules auto-hiding
 * and runs the show/hide animations.
 */
class PlayerControlsController(@JvmField val playerView: ControllerView) {

  /**
   * When false, auto-hide posts fadeOutTask instead of the state-based tasks, and showControls
   * resets state to 0.
   */
  @JvmField
  var autoHideEnabled: Boolean = true

  /**
   * These are runnables posted on the controller view. hideTask, hideExtrasTask, autoHideTask and
   * fadeOutTask are the ones cancelScheduledHide removes; progressTask is left alone by it.
   */
  @JvmField
  val progressTask = DownloadsListAdapter(this, 0)
  @JvmField
  val hideTask = DownloadsListAdapter(this, 3)
  @JvmField
  val hideExtrasTask = DownloadsListAdapter(this, 4)
  @JvmField
  val autoHideTask = DownloadsListAdapter(this, 5)
  @JvmField
  val fadeOutTask = DownloadsListAdapter(this, 6)

  /**
   * Each lookup is null when the inflated layout has no view with that id.
   */
  @JvmField
  val topControls: ViewGroup? = playerView.findViewById(R.id.exo_top_controls)
  @JvmField
  val controlsBackground = playerView.findViewById<View?>(R.id.exo_controls_background)
  @JvmField
  val centerControls: ViewGroup? = playerView.findViewById(R.id.exo_center_controls)
  @JvmField
  val minimalControls: ViewGroup? = playerView.findViewById(R.id.exo_minimal_controls)
  @JvmField
  val bottomBar: ViewGroup? = playerView.findViewById(R.id.exo_bottom_bar)
  @JvmField
  val timeBar: ViewGroup? = playerView.findViewById(R.id.exo_time)
  @JvmField
  val progressBar: View? = playerView.findViewById(R.id.exo_progress)
  @JvmField
  val basicControls: ViewGroup? = playerView.findViewById(R.id.exo_basic_controls)
  @JvmField
  val extraControls: ViewGroup? = playerView.findViewById(R.id.exo_extra_controls)
  @JvmField
  val extraControlsScroll: ViewGroup? = playerView.findViewById(R.id.exo_extra_controls_scroll_view)
  @JvmField
  val overflowShow: View? = playerView.findViewById(R.id.exo_overflow_show)

  /** Controls currently shown through [setControlVisible]. */
  @JvmField
  val visibleViews: ArrayList<View> = ArrayList()

  @JvmField
  var compactMode = false
  /**
   * Read by scheduleAutoHide and showControls: 1 and 2 pick the bottom-bar animators, 3 defers
   * showing through pendingShow and skips scheduling, and 4 makes showControls return early.
   * setControllerState(2) also hides the whole view.
   */
  @JvmField
  var state = 0
  /**
   * Set only by showControls while state is 3.
   */
  @JvmField
  var pendingShow = false

  @JvmField
  val overflowTask = ListItemClickListener(1, this)

  @JvmField
  val showControlsAnimator: AnimatorSet
  @JvmField
  val hideControlsAnimator: AnimatorSet
  @JvmField
  val hideAllAnimator: AnimatorSet
  @JvmField
  val showBottomAnimator: AnimatorSet
  @JvmField
  val hideBottomAnimator: AnimatorSet
  @JvmField
  val fadeInAnimator: ValueAnimator
  @JvmField
  val fadeOutAnimator: ValueAnimator

  init {
    val overflowHide: View? = playerView.findViewById(R.id.exo_overflow_hide)
    // Listeners are attached only when both overflow buttons exist, and both buttons get the same
    // kind of handler.
    if (overflowShow != null && overflowHide != null) {
      overflowShow.setOnClickListener(androidx.mediarouter.app.c_2(9, this))
      overflowHide.setOnClickListener(androidx.mediarouter.app.c_2(9, this))
    }

    val fadeOutDur = 250L
    val fadeInDur = 250L

    // Each of these two fades is played by two sets below: overflowFadeOut by showControlsAnimator
    // and hideAllAnimator, and overflowFadeIn by showBottomAnimator and hideBottomAnimator. Their
    // update and end listeners therefore fire whichever set plays them.
    val overflowFadeOut = ValueAnimator.ofFloat(1f, 0f)
    overflowFadeOut.interpolator = LinearInterpolator()
    overflowFadeOut.addUpdateListener(AnimationUpdateListener(this, 3))
    overflowFadeOut.addListener(AnalyticsSendTask(this, 0))

    val overflowFadeIn = ValueAnimator.ofFloat(0f, 1f)
    overflowFadeIn.interpolator = LinearInterpolator()
    overflowFadeIn.addUpdateListener(AnimationUpdateListener(this, 0))
    overflowFadeIn.addListener(AnalyticsSendTask(this, 1))

    val barH = playerView.resources.getDimension(R.dimen.exo_styled_bottom_bar_height)
    val progressBarH = playerView.resources.getDimension(R.dimen.exo_styled_progress_bar_height)
    // For example, a 60 px bar with a 10 px progress bar gives 50 px, which shifts the bars by all
    // but the progress bar's height.
    val timeViewH = barH - progressBarH

    // Slides the bars from 0 down to timeViewH while fading overflow out. hideControlsAnimator
    // continues from timeViewH to the full barH, and hideAllAnimator covers 0 to barH in one go.
    showControlsAnimator = AnimatorSet().apply {
      duration = fadeOutDur
      addListener(StatusTracker(this@PlayerControlsController, playerView, 0))
      play(overflowFadeOut)
        .with(translationYAnimator(progressBar, 0f, timeViewH))
        .with(translationYAnimator(bottomBar, 0f, timeViewH))
    }

    hideControlsAnimator = AnimatorSet().apply {
      duration = fadeOutDur
      addListener(StatusTracker(this@PlayerControlsController, playerView, 1))
      play(translationYAnimator(progressBar, timeViewH, barH))
        .with(translationYAnimator(bottomBar, timeViewH, barH))
    }

    hideAllAnimator = AnimatorSet().apply {
      duration = fadeOutDur
      addListener(StatusTracker(this@PlayerControlsController, playerView, 2))
      play(overflowFadeOut)
        .with(translationYAnimator(progressBar, 0f, barH))
        .with(translationYAnimator(bottomBar, 0f, barH))
    }

    // Reverse moves: from timeViewH back to 0 here and from the full barH back to 0 in
    // hideBottomAnimator, both fading overflow in.
    showBottomAnimator = AnimatorSet().apply {
      duration = fadeInDur
      addListener(AnalyticsSendTask(this@PlayerControlsController, 2))
      play(overflowFadeIn)
        .with(translationYAnimator(progressBar, timeViewH, 0f))
        .with(translationYAnimator(bottomBar, timeViewH, 0f))
    }

    hideBottomAnimator = AnimatorSet().apply {
      duration = 250
      addListener(AnalyticsSendTask(this@PlayerControlsController, 3))
      play(overflowFadeIn)
        .with(translationYAnimator(progressBar, barH, 0f))
        .with(translationYAnimator(bottomBar, barH, 0f))
    }

    // Standalone fades with their own update and end listeners, outside every set.
    fadeInAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
      duration = fadeInDur
      addUpdateListener(AnimationUpdateListener(this@PlayerControlsController, 1))
      addListener(AnalyticsSendTask(this@PlayerControlsController, 4))
    }

    fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
      duration = fadeOutDur
      addUpdateListener(AnimationUpdateListener(this@PlayerControlsController, 2))
      addListener(AnalyticsSendTask(this@PlayerControlsController, 5))
    }
  }

  // Slider progress 0 = main controls, 1 = extras fully revealed.
  fun setSlideFraction(f: Float) {
    extraControlsScroll?.let { scroll ->
      val limit = scroll.width
      // toInt truncates the offset: a width of 400 at f 0.25 gives 300 px, f 1 gives 0, and f 0
      // gives the full width. Alpha runs the other way and is 0.75 at f 0.25.
      val offset = (limit * (1f - f)).toInt().toFloat()
      scroll.translationX = offset
    }
    timeBar?.alpha = (1f - f)
    basicControls?.alpha = (1f - f)
  }

  fun isVisibleControl(v: View?): Boolean {
    // Membership in visibleViews decides this, so a control kept INVISIBLE in compact mode still
    // counts as visible.
    return v != null && this.visibleViews.contains(v)
  }

  /** Posts [runnable] on the controller view unless [delayMs] is negative. */
  fun postHideDelayed(runnable: Runnable, delayMs: Long) {
    if (delayMs >= 0L) {
      playerView.postDelayed(runnable, delayMs)
    }
  }

  fun cancelScheduledHide() {
    val v = playerView
    // progressTask stays posted.
    v.removeCallbacks(fadeOutTask)
    v.removeCallbacks(hideTask)
    v.removeCallbacks(autoHideTask)
    v.removeCallbacks(hideExtrasTask)
  }

  fun scheduleAutoHide() {
    // State 3 leaves any pending hides in place.
    if (state != 3) {
      cancelScheduledHide()
      val showTimeout = playerView.showTimeoutMs
      // A timeout of 0 or less cancels the pending hides without scheduling a new one.
      if (showTimeout > 0) {
        if (!autoHideEnabled) {
          postHideDelayed(fadeOutTask, showTimeout.toLong())
        } else if (state == 1) {
          // In state 1 the extras hide after a fixed 2000 ms, whatever the timeout.
          postHideDelayed(hideExtrasTask, 2000L)
        } else {
          postHideDelayed(autoHideTask, showTimeout.toLong())
        }
      }
    }
  }

  /** Shows or hides a control and tracks it among the visible ones. */
  fun setControlVisible(control: View?, isVisible: Boolean) {
    if (control == null) {
      return
    }
    if (!isVisible) {
      control.visibility = View.GONE
      visibleViews.remove(control)
    } else {
      // Persistent controls in compact mode stay INVISIBLE but are still added to visibleViews.
      control.visibility = if (compactMode && isPersistentControl(control)) View.INVISIBLE else
        View.VISIBLE
      visibleViews.add(control)
    }
  }

  fun setControllerState(newState: Int) {
    val oldState = this.state
    state = newState
    val p = playerView
    // Only entering state 2 hides the view, and only leaving it shows the view again; moves
    // between other states leave visibility alone.
    if (newState == 2) {
      p.visibility = View.GONE
    } else if (oldState == 2) {
      p.visibility = View.VISIBLE
    }
    // Listeners run only on an actual change, so setting the same state twice notifies nobody.
    if (oldState != newState) {
      for (listener in p.listeners) {
        p.visibility
        // Each listener must be a PlayerViewListener. When its host view's u is non-null, it must
        // wrap a core PlayerView, whose progress layout and each ImageView under controls_buttons
        // then follow the e() result.
        val hostView = (listener as PlayerViewListener).playerView
        hostView.n()
        val uiView = hostView.u
        if (uiView != null) {
          val controllerView = (uiView as DelegatingCallback).target as ru.obsavel.android.player.core.ui.PlayerView
          val onVisibilityChangeListener = controllerView.onVisibilityChangeListener
          val playerView = controllerView.playerView
          if (onVisibilityChangeListener != null) {
            val visible = playerView.e()
            (onVisibilityChangeListener as ControlsVisibilityHandler).onControlsVisibilityChanged(visible)
          }
          val progressLayout: View = controllerView.findViewById(R.id.progress_layout)
          progressLayout.visibility = if (playerView.e()) View.VISIBLE else View.GONE
          val controlsButtons: View = controllerView.findViewById(R.id.controls_buttons)
          for (imageButton in controlsButtons.allViews.filterIsInstance<ImageView>()) {
            imageButton.visibility = (if (playerView.e()) View.VISIBLE else View.GONE)
          }
          val pauseButton: View = controllerView.findViewById(R.id.exo_pause)
          // Pause and play alternate on isAttached, and both are hidden when e() is false.
          pauseButton.visibility = (if (playerView.e() && controllerView.isAttached) View.VISIBLE else View.GONE)
          val playButton: View = controllerView.findViewById(R.id.exo_play)
          playButton.visibility = (if (playerView.e() && !controllerView.isAttached) View.VISIBLE else View.GONE)
        }
      }
    }
  }

  fun showControls() {
    // Without auto-hide the controls go straight to state 0, and scheduleAutoHide then posts
    // fadeOutTask.
    if (!autoHideEnabled) {
      setControllerState(0)
      scheduleAutoHide()
      return
    }
    when (state) {
      1 -> showBottomAnimator.start()
      2 -> hideBottomAnimator.start()
      3 -> pendingShow = true
      4 -> return
    }
    scheduleAutoHide()
  }

  companion object {
    @JvmStatic
    fun getViewWidthWithMargins(view: View?): Int {
      // A null view counts as 0. A width of 100 with margins of 8 and 8 gives 116, and layout
      // params without margins give the bare width.
      if (view == null) return 0
      val width = view.width
      val layoutParams = view.layoutParams
      return if (layoutParams is ViewGroup.MarginLayoutParams) {
        width + layoutParams.leftMargin + layoutParams.rightMargin
      } else {
        width
      }
    }

    /**
     * Animates the translationY property by name, from the first value to the second.
     */
    @JvmStatic
    fun translationYAnimator(target: View?, from: Float, to: Float): ObjectAnimator =
      ObjectAnimator.ofFloat(target, "translationY", from, to)

    /** Controls that are kept invisible instead of shown while in compact mode. */
    @JvmStatic
    fun isPersistentControl(view: View): Boolean =
      when (view.id) {
        R.id.exo_bottom_bar,
        R.id.exo_media_route_button_placeholder,
        R.id.exo_prev,
        R.id.exo_next,
        R.id.exo_rew,
        R.id.exo_rew_with_amount,
        R.id.exo_ffwd,
        R.id.exo_ffwd_with_amount -> true
        else -> false
      }
  }
}
