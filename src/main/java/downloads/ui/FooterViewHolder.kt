package downloads.ui

import android.view.View
import r4.ListItem

/** The empty row below the last card of a list (and the placeholder holder of a header row). */
internal class FooterViewHolder(view: View) : ListItem(view)
