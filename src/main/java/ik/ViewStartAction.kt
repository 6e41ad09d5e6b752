package ik

import android.view.View

/**
 * Runs when a view's fade-in animation starts; kind 0 makes the view visible so the fade can be
 * seen (the player's age label).
 */
class ViewStartAction(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        // Other kinds do nothing and leave the view's visibility unchanged.
        when (kind) {
            0 -> view.visibility = View.VISIBLE
        }
    }
}
