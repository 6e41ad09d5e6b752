package layout

import android.view.View

/** The parent's and its children's edges along the layout axis. */
interface BoundsCallback {
    fun parentStart(): Int
    fun parentEnd(): Int
    /**
     * May return null; childStart and childEnd accept a null view.
     */
    fun childAt(index: Int): View?
    fun childStart(view: View?): Int
    fun childEnd(view: View?): Int
}
