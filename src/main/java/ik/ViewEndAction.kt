package ik

import android.view.View

/**
 * Runs when a view's fade animation ends; kind 0 leaves the view at the alpha it was faded to.
 */
class ViewEndAction(private val view: View, private val alpha: Float, private val kind: Int) : Runnable {
    override fun run() {
        // Any kind other than 0 does nothing.
        when (kind) {
            0 -> view.alpha = alpha
        }
    }
}
