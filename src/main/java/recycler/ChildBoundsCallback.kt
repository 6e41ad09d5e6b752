package recycler

import android.view.View

/** Gives the bounds of a layout's children and of its parent, for visibility checks. */
interface ChildBoundsCallback {
    fun getChildAt(index: Int): View?

    fun getParentStart(): Int

    /**
     * Start and end bound the span that a child's top and bottom are compared against.
     */
    fun getParentEnd(): Int

    fun getViewTop(view: View): Int

    fun getViewBottom(view: View): Int
}
