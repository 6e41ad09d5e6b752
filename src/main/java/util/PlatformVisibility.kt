package util

import android.view.View

object PlatformVisibility {
    /**
     * The view state for a View visibility: 1 for VISIBLE, 3 for INVISIBLE, 2 for GONE (0 stands for
     * removed, which no visibility gives).
     */
    @JvmStatic
    fun getPlatformMode(visibility: Int): Int = when (visibility) {
        // Any other value, e.g. 5, throws IllegalArgumentException.
        View.VISIBLE -> 1
        View.INVISIBLE -> 3
        View.GONE -> 2
        else -> throw IllegalArgumentException("Unknown visibility $visibility")
    }
}
