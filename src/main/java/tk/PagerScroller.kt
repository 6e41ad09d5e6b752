package tk

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

/** The promo pager's scroller: pages glide over a fixed, slower time instead of ViewPager's. */
class PagerScroller(context: Context?) : Scroller(context, DecelerateInterpolator()) {

    /**
     * The requested duration is ignored; every page change takes DURATION (800 ms).
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, DURATION)
    }

    /**
     * Without a duration, Scroller's default is replaced by DURATION too.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, DURATION)
    }

    companion object {
        const val DURATION = 800
    }
}
