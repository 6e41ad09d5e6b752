package itemtouch

import androidx.recyclerview.widget.RecyclerView

/**
 * The animation that settles a swiped [viewHolder] back or away. [overridden] is set when a newer
 * gesture took over the holder, [ended] once the animation finished.
 */
class SettleAnimation(@JvmField val viewHolder: RecyclerView.ViewHolder) {
    /**
     * Both flags start false; this class never changes them itself.
     */
    @JvmField var overridden: Boolean = false
    @JvmField var ended: Boolean = false
}
