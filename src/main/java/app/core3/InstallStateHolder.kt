package app.core3

import android.view.View
import android.widget.TextView
import recycler.ListItem
import ru.tv1.kino.R

/**
 * A row of the player's settings list (CollectionsAdapter in mode 0): the option's label and the
 * check mark shown on the selected row.
 */
class InstallStateHolder(itemView: View) : ListItem(itemView) {
    /**
     * The !! fails when the row is built if the layout lacks exo_text or exo_check.
     */
    @JvmField
    val label: TextView = itemView.findViewById<TextView>(R.id.exo_text)!!

    @JvmField
    val checkView: View = itemView.findViewById<View>(R.id.exo_check)!!
}
