/*
 * Header for the movie details screen: two background images, a progress timeline and play
 * buttons, bound by ButterKnife after inflation. Background images load through Glide and are then
 * made visible; the second image loads after a delay through a cancellable runnable that is
 * cleared on detach. Fade animations are loaded and set to 1000 ms in init but are not started
 * here.
 */
package ru.obsavel.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide

import ru.tv1.kino.R

open class MovieCoverHeaderView(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    @BindView(R.id.movie_details_bg_image)
    lateinit var bgImage: ImageView

    @BindView(R.id.movie_details_bg_image2)
    lateinit var secondBgImage: ImageView

    @BindView(R.id.movie_details_timeline)
    lateinit var timeline: View

    @BindView(R.id.movie_details_timeline_progress)
    lateinit var timelineProgress: View

    @BindView(R.id.movie_details_play_btn)
    lateinit var playBtn: View

    @BindView(R.id.movie_details_play_trailer_btn)
    lateinit var playTrailerBtn: View

    @BindView(R.id.movie_details_play_btn_label)
    lateinit var playBtnLabel: TextView

    var fadeInAnim: Animation

    var fadeOutAnim: Animation

    /**
     * With a null URL nothing changes, so the current image and its visibility stay.
     */
    fun setBackground(url: String?) {
        if (url != null) {
            Glide.with(getContext())
                .load(url)
                .into(bgImage)
            showViews(bgImage)
        } //do not hide bg image if no img url
    }

    /**
     * Kept so a pending delayed load can be cancelled by a newer call or by detach.
     */
    private var secondBackgroundLoad: Runnable? = null

    fun setSecondBackground(url: String?) {
        if (url != null) {
            // The load happens 1.5 s later on the view's handler, and is dropped if the view is
            // detached first or a newer load replaces it. The view must be attached, because
            // getHandler() returns null otherwise and !! throws.
            removeCallbacks(secondBackgroundLoad)
            secondBackgroundLoad = Runnable {
                Glide.with(getContext())
                    .load(url)
                    .into(secondBgImage)
                showViews(secondBgImage)
            }
            getHandler()!!.postDelayed(secondBackgroundLoad!!, 1500)
        }
    }

    override fun onDetachedFromWindow() {
        // Cancels a pending second-background load before the view leaves the window.
        removeCallbacks(secondBackgroundLoad)
        super.onDetachedFromWindow()
    }

    /**
     * Shows the timeline and uses the percent directly as the progress view's layout weight; 40
     * gives weight 40f, and its share of the width depends on the sibling weights in the layout.
     */
    fun setProgress(progressPercent: Int) {
        showViews(timeline)
        val params =
            timelineProgress.layoutParams as LinearLayout.LayoutParams
        params.weight = progressPercent.toFloat()
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun showViews(vararg views: View?) {
            for (view in views) {
                view!!.visibility = VISIBLE
            }
        }
    }

    init {
        // Inflation must come before binding, because ButterKnife looks up views that the layout
        // provides.
        inflate(context, R.layout.view_movie_cover_header, this)
        ButterKnife.bind(this, this)
        fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_anim)
        // Overrides whatever duration the animation resource defines.
        fadeInAnim.setDuration(1000)
        fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_anim)
        fadeOutAnim.setDuration(1000)
    }
}
