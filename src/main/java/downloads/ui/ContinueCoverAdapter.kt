/*
 * Binds a list of MovieView entries to continue-watching cover cards. onCreateViewHolder inflates
 * the card and attaches a ClickHandler to its root once per holder. onBindViewHolder fills the
 * title, episode caption, cover image, remaining time and viewed progress from the entry at the
 * position, and stores that entry as the item view's tag. Callers fill the public items list
 * directly and must notify the adapter themselves.
 */
package downloads.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.click.ClickHandler
import com.bumptech.glide.Glide
import r4.ListItem
import r4.RecyclerAdapter
import ru.obsavel.android.dao.model.tv.MovieView
import ru.tv1.kino.R

internal class ContinueCoverAdapter(val onItemClick: (MovieView) -> Unit) : RecyclerAdapter() {
    val items: MutableList<MovieView> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: ListItem, position: Int) {
        val holder = viewHolder as ContinueCoverViewHolder

        val cover = holder.cover
        val progress = holder.progress
        val time = holder.time

        val current = items[position]

        holder.itemView.tag = current

        holder.title.text = current.name
        // The caption has three cases: more than one series with a season above 0 gives the
        // episode and season string, more than one series with any other season gives the
        // episode-only string, and a single series gives a fixed literal.
        holder.caption.text = if (current.count_series > 1) if (current.season > 0) holder.itemView.resources.getString(R.string.episode_season_number, current.number, current.season) else holder.itemView.resources.getString(R.string.episode_number, current.number) else "Фильм"

        cover.clipToOutline = true

        val viewHolderImageView = cover

        Glide.with(holder.itemView.context)
            .load(current.image)
            .into(viewHolderImageView)

        if (current.duration > 0) {
            time.visibility = View.VISIBLE
            // Remaining time is duration minus view_time, so 3600 and 1200 pass 2400.
            time.setLeftTime((current.duration - current.view_time).toLong())
        } else {
            time.visibility = View.GONE
        }

        // The percentage is capped at 100 and the bar shows only above 1, so 0 or 1 hides it and
        // 150 shows as 100.
        val percent: Int = current.getViewedPercentage().coerceAtMost(100)
        if (percent > 1) {
            progress.visibility = View.VISIBLE
            progress.progress = percent
        } else {
            progress.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ListItem {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_continue_cover_card, viewGroup, false)

        val holder = ContinueCoverViewHolder(view)

        view.findViewById<View>(R.id.continue_cover_root)!!.setOnClickListener(ClickHandler(holder, 3, this))

        return holder
    }
}
