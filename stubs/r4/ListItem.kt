// Stands in for the view holder base class of the obfuscated r4 package (androidx.recyclerview in
// the app's shrunk build): it is RecyclerView.ViewHolder.
package r4

import androidx.recyclerview.widget.RecyclerView

typealias ListItem = RecyclerView.ViewHolder
