package downloads.ui

import android.view.View
import r4.ListItem
import ru.obsavel.android.ui.view.CoversPagerView

/** The header row of a poster grid: the promo covers pager, set by the adapter once inflated. */
internal class CoversHeaderViewHolder(view: View) : ListItem(view) {
    /**
     * Reading this before the adapter sets it throws UninitializedPropertyAccessException.
     */
    lateinit var pager: CoversPagerView
}
