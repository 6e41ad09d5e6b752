/*
 * Shows Movie entries as cover cards, and turns entries whose name starts with a footer or header
 * prefix into a footer or header row. getItemViewType picks the row kind from the name,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only cover card
 * holders. Each card carries its Movie as the item view's tag, and the MovieClickListener on the
 * card's first child reads that tag when clicked. Callers fill movies directly and notify the
 * adapter themselves.
 */
package downloads.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import r4.ListItem
import r4.RecyclerAdapter
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.ui.adapter.CoverCardListAdapter
import ru.obsavel.android.ui.view.CoversPagerView
import ru.tv1.kino.R

internal class CoverListAdapter : RecyclerAdapter() {
    val movies: MutableList<Movie> = ArrayList()

    // View types: 0 = cover card, 1 = footer, 2 = header
    override fun getItemViewType(position: Int): Int {
        val movie = movies.get(position)
        // A null name counts as empty and so gives a cover card.
        if (movie.name.orEmpty().startsWith("footer")) {
            return 1
        }
        return if (movie.name.orEmpty().startsWith("header")) {
            2
        } else 0
    }

    override fun onBindViewHolder(viewHolder: ListItem, position: Int) {
        val view = viewHolder.itemView
        // Footer and header holders are not of this type, so they are never bound and keep their
        // inflated content.
        if (viewHolder is CoverCardListAdapter.ViewHolder) {
            val holder = viewHolder
            val movie = movies.get(position)

            holder.itemView.tag = movie

            holder.title.text = movie.name
            // Caption is the year plus the first genre; a null genre leaves only the year.
            holder.caption.text = movie.year.toString() + ". " + (movie.genre ?: "").split(",")[0]

            // An age of -1 clears the previous age text.
            if (movie.age != -1) {
                holder.age.text = movie.age.toString() + "+"
            } else {
                holder.age.text = ""
            }

            holder.image.clipToOutline = true

            Glide.with(view.context)
                .load(movie.cover)
                .into(holder.image)

            holder.badge.setBadge(movie.badge)

            // The first MovieDetail row with an unfinished current episode returns early; it
            // shows the continue caption and play button. Every other row hides the button.
            if (position == 0 && movie is MovieDetail) {
                if (movie.currentEpisode != null) {
                    if (!movie.currentEpisode!!.isFullViewed) {
                        holder.caption.text = holder.caption.resources.getString(R.string.my_movies_continue_watching)
                        holder.playBtn.visibility = View.VISIBLE
                        return
                    }
                }
            }

            holder.playBtn.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ListItem {
        if (viewType == 1) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_collections_footer, viewGroup, false)
            val holder = FooterViewHolder(view)
            ButterKnife.bind(holder, view)
            return holder
        }

        if (viewType == 2) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_collections_header_item, viewGroup, false)
            // The header layout is wrapped in a FooterViewHolder, so onBindViewHolder skips it
            // just as it skips a footer.
            val viewHolder = FooterViewHolder(view)
            val pager = view.findViewById<View>(R.id.view_covers_pager) as CoversPagerView
            return viewHolder
        }

        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_cover_card, viewGroup, false)

        val cardView = view as CardView

        val holder = CoverCardListAdapter.ViewHolder(cardView)

        ButterKnife.bind(holder, cardView)

        // The listener is attached once per card and reads the tag at click time, so it follows
        // whichever movie the latest bind stored.
        cardView.getChildAt(0).setOnClickListener(MovieClickListener(cardView, 0))
        // A null transition name keeps the image and badge out of shared element transitions.
        holder.image.transitionName = null
        holder.badge.transitionName = null

        return holder
    }

    override fun getItemCount(): Int {
        return movies.size
    }
}
