package viewstate

import android.view.View
import android.view.ViewGroup

/**
 * Applies a fragment operation's final state to its view: 0 removes the view from its parent,
 * 1 shows it, 2 hides it (GONE), 3 makes it INVISIBLE. A null view is left alone.
 */
object ViewStateApplier {
    @JvmStatic
    fun applyVisibility(view: View?, state: Int) {
        if (view == null) return
        // Any state other than 0 to 3 leaves the view unchanged.
        when (state) {
            // Removal goes through the parent; a view with no ViewGroup parent stays where it is.
            0 -> (view.parent as? ViewGroup)?.removeView(view)
            1 -> view.visibility = View.VISIBLE
            2 -> view.visibility = View.GONE
            3 -> view.visibility = View.INVISIBLE
        }
    }
}
