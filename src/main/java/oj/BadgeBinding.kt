package oj

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import ru.tv1.kino.R

/** The views of layout badge: the coloured card and the label's name in it. */
class BadgeBinding private constructor(val root: View, val card: CardView, val nameText: TextView) {
    companion object {
        /**
         * Throws NullPointerException at bind time if either view is missing from the layout.
         */
        @JvmStatic
        fun bind(root: View): BadgeBinding =
            BadgeBinding(root, root.findViewById<CardView>(R.id.card)!!, root.findViewById<TextView>(R.id.name_text)!!)
    }
}
