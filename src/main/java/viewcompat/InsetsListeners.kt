package viewcompat

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat

/**
 * Sets a view's window insets listener; a null view is ignored.
 */
object InsetsListeners {
    @JvmStatic
    fun setListener(view: View?, listener: OnApplyWindowInsetsListener?) {
        // Only the view is checked; a null listener is passed on as given.
        if (view != null) ViewCompat.setOnApplyWindowInsetsListener(view, listener)
    }
}
