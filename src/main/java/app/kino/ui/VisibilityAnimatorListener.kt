package app.kino.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Applies the given visibility to the view once the animation ends.
 */
class VisibilityAnimatorListener(
    private val view: View,
    private val visibility: Int
) : AnimatorListenerAdapter() {

    /**
     * Runs only when the animation ends, so the view keeps its visibility while animating.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = visibility
    }
}
