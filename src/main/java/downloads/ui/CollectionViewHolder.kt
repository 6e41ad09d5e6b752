package downloads.ui

import android.view.View
import recycler.ListItem
import ru.obsavel.android.ui.view.HorizontalCarouselView

/** A home page row: its view is the titled carousel (null for a header row). */
open class CollectionViewHolder(view: View) : ListItem(view) {
    /**
     * This is null when the row's view is not a carousel, as in a header row.
     */
    val carousel: HorizontalCarouselView? = view as? HorizontalCarouselView
}
