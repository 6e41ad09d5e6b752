package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import downloads.ui.DensityUtils

class SpacingItemDecoration(
    private val leftSpacing: Int,
    private val topSpacing: Int,
    private val edgePosition: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view with no holder yields -1, which never matches a valid edgePosition, so such views
        // count as non-edge.
        val position = parent.findContainingViewHolder(view)?.getPosition() ?: -1
        // Offsets are set for other holder types, or for any item but the edge one when includeEdge is on
        val shouldApply = (includeEdge && position != edgePosition) || parent.getChildViewHolder(view) !is DensityUtils
        if (shouldApply) {
            // Only left and top are padded; right and bottom stay 0, so each gap comes from the
            // following item.
            outRect.set(leftSpacing, topSpacing, 0, 0)
        }
    }

}
