// Stands in for the view holder class l1_2 of the obfuscated r4 package (androidx.recyclerview in
// the app's shrunk build): like r4.ListItem, it is RecyclerView.ViewHolder.
package r4

import androidx.recyclerview.widget.RecyclerView

typealias l1_2 = RecyclerView.ViewHolder
