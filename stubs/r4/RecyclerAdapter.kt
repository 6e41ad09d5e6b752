// Stands in for the adapter base class of the obfuscated r4 package (androidx.recyclerview in the
// app's shrunk build): it is RecyclerView.Adapter over plain view holders.
package r4

import androidx.recyclerview.widget.RecyclerView

typealias RecyclerAdapter = RecyclerView.Adapter<RecyclerView.ViewHolder>
