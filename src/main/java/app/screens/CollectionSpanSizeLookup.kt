package app.screens

import androidx.recyclerview.widget.GridLayoutManager

/**
 * The category grid's spans: the covers header and the loading/footer rows (every row that is
 * not a poster card) take the whole width, a poster takes one column.
 */
class CollectionSpanSizeLookup(
    private val fragment: CollectionFragment,
    private val layoutManager: GridLayoutManager,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // Without an adapter, every position takes one column.
        val adapter = fragment.adapter ?: return 1
        // A position past the end is never asked for its view type.
        if (position >= adapter.itemCount) return 1
        return if (adapter.getItemViewType(position) != 0) layoutManager.spanCount else 1
    }
}
