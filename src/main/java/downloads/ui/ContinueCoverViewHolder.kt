/*
 * Finds the five views of a continue-watching cover card once, in the constructor, so
 * ContinueCoverAdapter can fill them on every bind without searching the layout again.
 */
package downloads.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import r4.ListItem
import ru.obsavel.android.ui.iview.TimeView
import ru.tv1.kino.R

internal class ContinueCoverViewHolder : ListItem {
    val cover: ImageView
    val title: TextView
    val caption: TextView
    val time: TimeView
    val progress: LinearProgressIndicator

    constructor(itemView: View) : super(itemView) {
        // Each !! makes a layout that lacks one of these ids throw when the holder is built, not
        // later during a bind.
        cover = itemView.findViewById<ImageView>(R.id.continue_cover_image)!!
        title = itemView.findViewById<TextView>(R.id.continue_cover_title)!!
        caption = itemView.findViewById<TextView>(R.id.continue_cover_caption)!!
        time = itemView.findViewById<TimeView>(R.id.continue_cover_time)!!
        progress = itemView.findViewById<LinearProgressIndicator>(R.id.continue_cover_progress)!!
    }
}
