package downloads.ui

import android.view.View
import ru.obsavel.android.ui.view.CoversPagerView

/** The home page's top row: the promo covers pager, set by the adapter once inflated. */
class CoversViewHolder(view: View) : CollectionViewHolder(view) {
    /**
     * Reading this before the adapter sets it throws UninitializedPropertyAccessException.
     */
    lateinit var pager: CoversPagerView
}
