/*
 * Shows a list of Movie entries as cover cards in a RecyclerView, with extra footer and header
 * rows chosen by the entry's name. setMovies replaces the capped list and redraws it.
 * onCreateViewHolder inflates the layout for each row type and attaches the card's click listener.
 * onBindViewHolder fills the card and stores the Movie in the card's tag, and openMovie later
 * reads that tag to start MovieActivity. The first card alone can switch to a continue-watching
 * state.
 */
package ru.obsavel.android.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide

import ru.obsavel.android.dao.model.kino.Collection
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.ui.activity.MovieActivity
import ru.obsavel.android.ui.iview.BadgeView
import ru.obsavel.android.ui.view.CoversPagerView
import ru.tv1.kino.R

class CoverCardListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds at most the maximum passed to setMovies; item count, view types and binding all index
     * into it.
     */
    private val movies = mutableListOf<Movie>()
    private var collection: Collection? = null

    private fun buildSubtitle(movie: Movie): String {
        val builder = StringBuilder()
        // A null genre leaves only the year; only the text before the first comma is kept,
        // e.g. year 2019 and "drama, comedy" give "2019. drama".
        builder.append(movie.year).append(". ").append((movie.genre ?: "").split(",")[0])
        return builder.toString()
    }

    /**
     * With 10 movies and maximum 6, only the first 6 are kept. The elements are copied, so later
     * changes to the caller's list are not shown until this is called again.
     */
    fun setMovies(movies: List<Movie>, maximum: Int) {
        this.movies.clear()
        if (movies.size > maximum) {
            this.movies.addAll(movies.subList(0, maximum))
        } else this.movies.addAll(movies)
        // Every row is rebound, because no finer change information is kept.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return movies.size
    }

    /**
     * The footer test runs first, so a name containing both words gives 1. A null name becomes
     * empty and gives 0, a normal card. The match is case-sensitive.
     */
    override fun getItemViewType(position: Int): Int {
        // Entries named "footer" / "header" pick the extra row layouts
        return if (movies[position].name.orEmpty().contains("footer")) {
            1
        } else if (movies[position].name.orEmpty().contains("header")) {
            2
        } else {
            0
        }
    }

    /**
     * Footer holders fall through both branches and are left as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            val movie: Movie = movies[position]
            // The click listener reads this tag at click time, so a recycled card always opens the
            // movie it currently shows.
            holder.itemView.tag = movie
            holder.title.text = movie.name
            holder.caption.text = buildSubtitle(movie)
            // Only ages other than null and -1 are written; otherwise the age view is cleared.
            if (movie.age != null && movie.age != -1) holder.age.text = "${movie.age}+" else holder.age.text = ""
            holder.image.clipToOutline = true
            Glide.with(holder.itemView.context)
                .load(movie.cover)
                .into(holder.image)
            holder.badge.setBadge(movie.badge)
            // Runs after the caption is set, because it may replace that caption.
            bindContinueWatching(holder, position, movie)
        } else if (holder is HeaderViewHolder) {
            collection?.movies?.let {
                holder.pager.setMovies(it)
            }
        }
    }

    /**
     * Only the first row can show a continue-watching state, and only for a MovieDetail whose
     * current episode is not fully viewed. Every other case sets the play button to GONE, which
     * also resets recycled holders.
     */
    private fun bindContinueWatching(holder: ViewHolder, position: Int, movie: Movie) {
        if (position == 0 && movie is MovieDetail && movie.currentEpisode != null) {
            // A fully viewed current episode falls through and hides the play button.
            if (!movie.currentEpisode!!.isFullViewed) {
                holder.caption.text = holder.caption.resources.getString(R.string.my_movies_continue_watching)
                holder.playBtn.visibility = View.VISIBLE
                return
            }
        }
        holder.playBtn.visibility = View.GONE
    }

    /**
     * The numbers match getItemViewType: 1 gives a footer, 2 gives a header, and anything else
     * gives a cover card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> return FooterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_collections_footer, parent, false))
            2 -> return HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_collections_header_item, parent, false))
        }
        // The cast requires the card layout's root to be a CardView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_cover_card, parent, false) as CardView
        val holder = ViewHolder(view)
        // The listener sits on the card's first child, but it passes the card itself so openMovie
        // can read the tag.
        view.getChildAt(0).setOnClickListener { v: View? -> openMovie(view, v) }
        holder.image.transitionName = null
        holder.badge.transitionName = null
        return holder
    }

    /**
     * Throws if the card's tag is not a Movie, which happens if a click comes before any bind.
     */
    private fun openMovie(cardView: CardView, view: View?) {
        val movie = cardView.tag as Movie
        val intent = Intent(cardView.context, MovieActivity::class.java)
        intent.putExtra("movie_id", movie.id)
        cardView.context.startActivity(intent)
    }

    /**
     * The lateinit fields are filled during init by ButterKnife.bind, so reading any of them
     * before that throws.
     */
    class ViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        @BindView(R.id.cover_card)
        lateinit var container: View

        @BindView(R.id.cover_card_image)
        lateinit var image: ImageView

        @BindView(R.id.cover_card_title)
        lateinit var title: TextView

        @BindView(R.id.cover_card_caption)
        lateinit var caption: TextView

        @BindView(R.id.cover_card_age)
        lateinit var age: TextView

        @BindView(R.id.badge_view)
        lateinit var badge: BadgeView

        @BindView(R.id.cover_card_play_btn)
        lateinit var playBtn: ImageView

        init {
            ButterKnife.bind(this, view!!)
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val pager: CoversPagerView

        init {
            // The header looks up its pager directly, without ButterKnife.
            pager = view.findViewById<CoversPagerView>(R.id.view_covers_pager)!!
        }
    }

    class FooterViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        init {
            ButterKnife.bind(this, view!!)
        }
    }
}
