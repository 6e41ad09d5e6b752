package app.download

import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * A button revealed under a swiped row of the downloads list: its icon, the row it belongs to
 * (source: the fragment and the row's view holder), and, once drawn, its rectangle and the row's
 * adapter position, so that a tap can be matched to it.
 */
class TouchTarget(val icon: Drawable?, val source: Pair<Any, RecyclerView.ViewHolder>) {
    var bounds: RectF? = null
    /**
     * Stays NO_POSITION, and bounds stays null, until the button is drawn.
     */
    var position: Int = RecyclerView.NO_POSITION
}
