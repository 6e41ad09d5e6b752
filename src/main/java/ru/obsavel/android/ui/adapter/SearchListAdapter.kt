/*
 * Shows search results as cards, with an optional trailing loading row for paging. items holds the
 * movies, and a null entry stands for the loading row, which getItemViewType maps to the progress
 * layout. addLoadingItem appends that null while results exist, and setItems first drops the last
 * item, then clears or appends, and refreshes the whole list. Tapping a card opens MovieActivity
 * with the id of the Movie stored in the card's tag.
 */
package ru.obsavel.android.ui.adapter

import android.content.Intent
import app.download.DurationFormatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.ui.activity.MovieActivity
import ru.obsavel.android.ui.iview.BadgeView
import ru.tv1.kino.R

class SearchListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Type 0 is a movie card and 1 is the loading row. Each null in items is drawn as type 1.
     */
    private var movieViewType: Int = 0
    private val loadingViewType = 1
    val items = ArrayList<Movie?>()

    private fun openMovie(cardView: CardView, view: View) {
        val movie = cardView.tag as Movie
        val intent = Intent(cardView.context, MovieActivity::class.java)
        intent.putExtra("movie_id", movie.id)

        cardView.context.startActivity(intent)
    }

    /**
     * Removes the last element whatever it is, so a caller must have appended the loading row
     * first or a real movie is lost. For example, with 5 items the removal leaves size 4, which is
     * the index reported removed.
     */
    private fun removeLoadingItem() {
        if (items.isEmpty())
            return

        items.removeAt(items.size - 1)
        notifyItemRemoved(items.size)
    }

    /**
     * With no results yet nothing is added, so the loading row only ever follows existing movies.
     */
    fun addLoadingItem() {
        if (items.isEmpty())
            return

        items.add(null)
        notifyItemInserted(items.size - 1)
    }

    /**
     * clear true replaces the results and false appends a page. list!! throws if list is null,
     * after the last item has already been removed.
     */
    fun setItems(list: List<Movie>?, clear: Boolean) {
        removeLoadingItem()

        if (clear)
            items.clear()

        items.addAll(list!!)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] == null) loadingViewType
        else movieViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // A ViewHolder is only made for non-null rows, so the !! holds for this branch.
            val item = items[position]!!
            holder.itemView.tag = item

            // For year 2019, country "USA,UK" and one episode, the caption is "2019, USA". A year
            // of 0 or less drops the year and its comma, and more than one episode appends the
            // count with a word from R.array.episodes_count picked by
            // DurationFormatter.pluralIndex.
            holder.title.text = item.name

            // Количество эпизодов (если сериал)
            val episodesCount = if (item.episodesCount > 1)
                " (" + item.episodesCount + " " + holder.itemView.context.resources
                    .getStringArray(R.array.episodes_count)[DurationFormatter.pluralIndex(
                    item.episodesCount
                )] + ")"
            else ""

            // Год и страна (и количество эпизодов)
            holder.caption.text =
                ((if (item.year > 0) item.year.toString() + ", " else "")
                        + (if (item.country != null) item.country!!.split(",")
                    .toTypedArray()[0] else "")
                        + episodesCount)

            holder.desc.text = item.slogan

            // A minAge of -1 clears the age text from the previously bound movie.
            if (item.minAge != -1) {
                holder.age.text = "${item.minAge}+"
            } else {
                holder.age.text = ""
            }

            Glide.with(holder.itemView.context).load(item.poster).into(holder.image)
            holder.badge.setBadge(item.badge)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == movieViewType) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_search_list_item, parent, false) as CardView

            val holder = ViewHolder(v)
            // As in PosterCardListAdapter, the listener is attached once, and it reads the movie
            // from the card's tag at click time.
            v.getChildAt(0).setOnClickListener {
                openMovie(v, it)
            }
            holder
        } else if (viewType == loadingViewType) LoadingViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_loading_item, parent, false)
        )
        else ViewHolder(null)
    }

    /**
     * ButterKnife fills these fields in init through SearchListAdapter$ViewHolder_ViewBinding, and
     * the view!! throws if the view is null.
     */
    inner class ViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

        @BindView(R.id.search_card_title)
        lateinit var title: TextView

        @BindView(R.id.search_card_image)
        lateinit var image: ImageView

        @BindView(R.id.search_card_caption)
        lateinit var caption: TextView

        @BindView(R.id.search_card_desc)
        lateinit var desc: TextView

        @BindView(R.id.search_card_age)
        lateinit var age: TextView

        @BindView(R.id.badge_view)
        lateinit var badge: BadgeView

        init {
            ButterKnife.bind(this, view!!)
        }
    }

    /**
     * Used only for null rows. Its progressBar is bound but never changed by this adapter.
     */
    inner class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.progressBar)
        lateinit var progressBar: ProgressBar

        init {
            ButterKnife.bind(this, view)
        }
    }
}
