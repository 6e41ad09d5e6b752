/*
 * Shows search results as list cards, where a null entry in items is a loading row. setItems drops
 * the last entry before it appends a new page. With removeLoading true it also clears the whole
 * list first, so a fresh search replaces the results while a later page extends them. Cards open
 * the tagged movie through MovieClickListener with action 3.
 */
package downloads.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import butterknife.ButterKnife
import app.download.DurationFormatter
import com.bumptech.glide.Glide
import r4.ListItem
import r4.RecyclerAdapter
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.ui.adapter.SearchListAdapter.LoadingViewHolder
import ru.obsavel.android.ui.adapter.SearchListAdapter.ViewHolder
import ru.tv1.kino.R

internal class MovieSearchAdapter : RecyclerAdapter() {
    val loadingType = 1
    val items: MutableList<Movie?> = ArrayList()

    // A null item stands for the loading row
    override fun getItemViewType(position: Int): Int {
        return if (items[position] == null) loadingType else 0
    }

    override fun onBindViewHolder(viewHolder: ListItem, position: Int) {
        val view = viewHolder.itemView
        if (viewHolder is ViewHolder) {
            val holder = viewHolder
            val movie = items[position]

            holder.itemView.tag = movie

            // The !! holds because a null entry gets the loading type and so a loading holder,
            // never this one.
            holder.title.text = movie!!.name

            // The episode suffix appears only above one episode: 12 gives " (12 ", then the word
            // at DurationFormatter.pluralIndex(12) in the episodes_count array, then ")".
            val episodesCountStr = if (movie.episodesCount > 1)
                " (" + movie.episodesCount + " " + view.context.resources.getStringArray(R.array.episodes_count)[DurationFormatter.pluralIndex(movie.episodesCount)] + ")"
            else
                ""

            val yearStr = if (movie.year > 0)
                movie.year.toString() + ", "
            else
                ""

            val countryStr = if (movie.country != null) movie.country!!.split(",")[0] else ""
            // Year 2019, country "US,UK" and one episode give "2019, US"; a year of 0 or less
            // drops the year and its comma.
            holder.caption.text = yearStr + countryStr + episodesCountStr
            holder.desc.text = movie.slogan

            // A min age of -1 clears the age text on a recycled holder.
            if (movie.minAge != -1) {
                holder.age.text = movie.minAge.toString() + "+"
            } else {
                holder.age.text = ""
            }

            Glide.with(view.context)
                .load(movie.poster)
                .into(holder.image)

            holder.badge.setBadge(movie.badge)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ListItem {
        if (viewType == 0) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_search_list_item, viewGroup, false)

            val cardView = view as CardView

            cardView.getChildAt(0).setOnClickListener(MovieClickListener(cardView, 3))

            return ViewHolder(cardView)
        } else if (viewType == loadingType) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_loading_item, viewGroup, false)
            val holder = LoadingViewHolder(view)
            ButterKnife.a(view, holder)
            return holder
        }

        return ViewHolder(null)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<Movie?>?, removeLoading: Boolean) {
        if (this.items.isNotEmpty()) {
            // Whatever the last entry is, it is removed here, before removeLoading is looked at.
            this.items.removeAt(this.items.size - 1)
            notifyItemRemoved(this.items.size)
        }

        if (removeLoading) {
            this.items.clear()
        }

        // A null at the end of the new list becomes the next loading row; a null list itself
        // throws.
        this.items.addAll(items!!)

        notifyDataSetChanged()
    }
}
