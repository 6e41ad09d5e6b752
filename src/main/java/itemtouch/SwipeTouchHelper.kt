package itemtouch

import androidx.recyclerview.widget.RecyclerView

/** Swipe handling on [recyclerView]: its running [recoverAnimations] and its [callback]. */
class SwipeTouchHelper(@JvmField val recyclerView: RecyclerView, @JvmField val callback: SwipeCallback) {
    /**
     * Starts empty; a SettleAnimation's ended flag tells which entries are finished.
     */
    @JvmField val recoverAnimations: MutableList<SettleAnimation> = ArrayList()
}
