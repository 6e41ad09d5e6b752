/*
 * Shows Movie entries as poster cards, and turns entries whose name starts with a footer or header
 * prefix into a footer row or a covers pager header. When bound, the header row loads the movies
 * of the collection field into its CoversPagerView, so collection must be set before that row
 * binds. A null collection or movie list leaves the pager unchanged. fullscreen is read only in
 * onCreateViewHolder, so changing it affects only cards created afterwards. The constructor fixes
 * transitions, which decides whether new cards keep their shared element transition names.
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
import ru.obsavel.android.dao.model.kino.Collection
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.ui.adapter.PosterCardListAdapter
import ru.obsavel.android.ui.view.CoversPagerView
import ru.tv1.kino.R

class PosterListAdapter : RecyclerAdapter {
    var fullscreen = false
    var collection: Collection? = null
    val movies: MutableList<Movie> = ArrayList()
    val transitions: Boolean

    // View types: 0 = poster card, 1 = footer, 2 = covers header
    override fun getItemViewType(position: Int): Int {
        val movie = movies[position]
        if (movie.name.orEmpty().startsWith("footer")) {
            return 1
        }
        return if (movie.name.orEmpty().startsWith("header")) {
            2
        } else 0
    }

    override fun onBindViewHolder(viewHolder: ListItem, position: Int) {
        val view = viewHolder.itemView
        if (viewHolder is PosterCardListAdapter.ViewHolder) {
            val movie = movies[position]
            // The tag is what the click listener on the card reads to find the movie to open.
            viewHolder.itemView.tag = movie
            viewHolder.title.text = movie.name
            // Caption is the year plus the first comma-separated genre, e.g. 2019 and
            // "drama,comedy" give "2019. drama". A null genre leaves only the year.
            viewHolder.caption.text = movie.year.toString() + ". " + (movie.genre ?: "").split(",")[0]
            // An age of -1 clears the age text, so a recycled holder drops an earlier movie's age.
            if (movie.age != -1) {
                viewHolder.age.text = movie.age.toString() + "+"
            } else {
                viewHolder.age.text = ""
            }
            viewHolder.image.clipToOutline = true
            Glide.with(view.context).load(movie.poster).into(viewHolder.image)
            viewHolder.badge.setBadge(movie.badge)
            // Only the first row, and only for a MovieDetail with an unfinished current episode,
            // skips the hide below; a fully viewed episode falls through to it.
            if (position == 0 && movie is MovieDetail) {
                if (movie.currentEpisode != null) {
                    if (!movie.currentEpisode!!.isFullViewed) {
                        viewHolder.caption.text = viewHolder.caption.getResources().getString(R.string.my_movies_continue_watching)
                        viewHolder.playBtn.visibility = View.VISIBLE
                        return
                    }
                }
            }
            viewHolder.playBtn.visibility = View.GONE
        } else if (viewHolder is CoversHeaderViewHolder) {
            val coversCollection = collection
            if (coversCollection != null && coversCollection.movies != null) {
                viewHolder.pager.setMovies(coversCollection.movies!!)
            }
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
            val holder = CoversHeaderViewHolder(view)
            holder.pager = view.findViewById<View>(R.id.view_covers_pager) as CoversPagerView
            return holder
        }
        var layoutId = R.layout.view_poster_card
        if (fullscreen) {
            layoutId = R.layout.view_poster_card_fullscreen
        }
        val view = LayoutInflater.from(viewGroup.context).inflate(layoutId, viewGroup, false)
        val cardView: CardView = view as CardView
        val holder = PosterCardListAdapter.ViewHolder(cardView)
        ButterKnife.bind(holder, cardView)
        // Action 2 makes the click open the Movie that the latest bind stored in the card's tag.
        cardView.getChildAt(0).setOnClickListener(MovieClickListener(cardView, 2))
        // Without transitions, null names keep the image and badge out of shared element
        // transitions.
        if (!transitions) {
            holder.image.transitionName = null
            holder.badge.transitionName = null
        }
        return holder
    }

    /**
     * Replaces the list with at most limit movies: limit 10 with 25 movies keeps the first 10, and
     * limit 0 keeps none. A negative limit makes subList throw, so limit must be zero or more.
     */
    fun setItems(limit: Int, movies: List<Movie>) {
        this.movies.clear()
        this.movies.addAll(if (movies.size > limit) movies.subList(0, limit) else movies)
        // notifyDataSetChanged redraws every row, since the whole list may have changed.
        notifyDataSetChanged()
    }

    /**
     * Starts empty with transitions on; movies come later through setItems.
     */
    constructor() : super() {
        transitions = true
    }

    constructor(movies: List<Movie>?) : super() {
        transitions = true
        if (movies != null) {
            // Int.MAX_VALUE removes the cap, so all given movies are kept; a null list leaves the
            // adapter empty.
            setItems(Int.MAX_VALUE, movies)
        }
    }

    // Builds an adapter without shared element transitions.
    constructor(variant: Int) : super() {
        transitions = false
    }

    override fun getItemCount(): Int {
        return movies.size
    }
}
