package recycler

import androidx.recyclerview.widget.RecyclerView

/** A list row's holder: RecyclerView's view holder. */
typealias ListItem = RecyclerView.ViewHolder
