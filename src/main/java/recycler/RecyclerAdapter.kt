package recycler

import androidx.recyclerview.widget.RecyclerView

/** A list adapter over plain view holders. */
typealias RecyclerAdapter = RecyclerView.Adapter<RecyclerView.ViewHolder>
