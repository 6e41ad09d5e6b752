/*
 * Shows movies as poster cards in a RecyclerView, with optional header and footer rows. Each row's
 * type comes from the movie's name: a name containing "footer" gets the footer layout, one
 * containing "header" gets the collection header, and any other name gets a poster card. Binding a
 * card fills its views from the Movie, loads the poster with Glide and stores the Movie in the
 * card's tag. The click listener later reads that tag to open MovieActivity for the movie
 * currently shown. The constructors choose the initial list, the fullscreen card layout, or
 * whether the image and badge keep their transition names.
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
import ru.obsavel.android.dao.model.Video
import ru.obsavel.android.dao.model.kino.Collection
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.ui.activity.MovieActivity
import ru.obsavel.android.ui.iview.BadgeView
import ru.obsavel.android.ui.view.CoversPagerView
import ru.tv1.kino.R

class PosterCardListAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val movies = ArrayList<Movie>()
    /**
     * Only the header row reads this, and only when that row is bound; it is not reset by
     * setMovies.
     */
    private var collection: Collection? = null
    /**
     * When false, onCreateViewHolder clears the transition names of the image and the badge on
     * every new card.
     */
    private var transitionNamesEnabled = true
    /**
     * Chooses view_poster_card_fullscreen over view_poster_card. It is only set in a constructor,
     * so it is fixed before any holder is created.
     */
    private var fullscreen = false

    constructor(movies: List<Movie>?) : this() {
        movies?.let { setMovies(it) }
    }

    /**
     * Chains through the list constructor, so setMovies runs before fullscreen is assigned.
     */
    constructor(movies: List<Movie>?, fullscreen: Boolean) : this(movies) {
        this.fullscreen = fullscreen
    }

    constructor(
        transitionNamesEnabled: Boolean
    ) : this() {
        this.transitionNamesEnabled = transitionNamesEnabled
    }

    /**
     * Inserts a new placeholder Movie at index 0 on every call. setMovies clears the whole list,
     * so call this after setMovies or the inserted item is lost.
     */
    fun setCollection(collection: Collection?) {
        this.collection = collection
        movies.add(0, Movie(false))
        notifyItemInserted(0)
    }

    /**
     * Replaces the list and truncates it to limit. For example, 10 movies with a limit of 4 keep
     * indexes 0 to 3, and the default limit keeps all of them.
     */
    fun setMovies(movies: List<Movie>, limit: Int = Int.MAX_VALUE) {
        this.movies.clear()
        this.movies.addAll(
            if (movies.size > limit)
                movies.subList(0, limit)
            else movies
        )
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return movies.size
    }

    /**
     * 0 is a poster card, 1 is the footer and 2 is the header. The footer test runs first, so a
     * name containing both words gets 1, and a null name counts as empty and gets 0.
     */
    override fun getItemViewType(position: Int): Int {
        var type: Int = 0
        if (movies[position].name.orEmpty().contains("footer"))
            type = 1
        else if (movies[position].name.orEmpty().contains("header"))
            type = 2

        return type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            val item = movies[position]
            // openMovie reads this tag at click time, so a recycled holder opens the movie it now
            // shows.
            holder.itemView.tag = item

            holder.title.text = item.name
            holder.caption.text = formatYearAndGenre(item)

            // An age of -1 clears the age view, so a recycled holder drops the previous movie's text.
            if (item.age != -1) {
                holder.age.text = "${item.age}+"
            } else {
                holder.age.text = ""
            }

            // Clips the poster to the view's outline, so the image follows the shape of its
            // background.
            holder.image.clipToOutline = true
            Glide.with(holder.itemView.context).load(item.poster).into(holder.image)
            holder.badge.setBadge(item.badge)
            // Runs after the caption is set so it can replace that text for the continue-watching
            // row.
            bindContinueWatching(holder, position, item)
        } else if (holder is HeaderViewHolder) {
            // If either the collection or its movie list is null, the header is left as it is.
            collection?.let { collection ->
                collection.movies?.let { movies ->
                    holder.coversPager.setMovies(movies)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_collections_footer, parent, false)

            val holder = FooterViewHolder(v)
            return holder
        } else if (viewType == 2) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_collections_header_item, parent, false)

            val holder = HeaderViewHolder(v)
            return holder
        } else {
            val layoutId =
                if (fullscreen)
                    R.layout.view_poster_card_fullscreen
                else R.layout.view_poster_card
            val v = LayoutInflater.from(parent.context)
                .inflate(layoutId, parent, false) as CardView

            val holder = ViewHolder(v)
            // The listener is attached once, to the card's first child, when the holder is
            // created. It does not capture a movie.
            v.getChildAt(0).setOnClickListener {
                openMovie(v, it)
            }

            if (!transitionNamesEnabled) {
                holder.image.transitionName = null
                holder.badge.transitionName = null
            }
            return holder
        }
    }

    private fun openMovie(cardView: CardView, view: View) {
        val movie = cardView.tag as Movie

        val context = cardView.context
        val intent = Intent(context, MovieActivity::class.java)
        intent.putExtra("movie_id", movie.id)

        context.startActivity(intent)
    }

    private fun formatYearAndGenre(item: Movie): String {
        val year = item.year.toString() + ". "
        // A null genre leaves only the year. For year 2019 and genre "drama,comedy" the result is "2019.
        // drama".
        val genre = item.genre ?: ""
        var resultText = year
        // split always returns at least one element, so a genre without commas is kept whole, and
        // an empty genre adds nothing after "2019. ".
        resultText += genre.split(",")[0]

        return resultText

    }

    /**
     * The button is shown and the caption replaced only for position 0, a MovieDetail, a non-null
     * current episode, and an episode not fully viewed. Every other case sets the button to GONE,
     * so a recycled holder never keeps it.
     */
    private fun bindContinueWatching(
        holder: ViewHolder,
        position: Int,
        movie: Movie
    ) {
        if (position == 0
            && movie is MovieDetail
            && movie.currentEpisode != null
        ) {
            val currentEpisode: Video = movie.currentEpisode!!
            // A fully viewed episode keeps the year and genre caption, and falls through to hide
            // the play button.
            if (!currentEpisode.isFullViewed) {
                holder.caption.text = holder.caption.resources.getString(R.string.my_movies_continue_watching)
                holder.playBtn.visibility = View.VISIBLE
                return
            }
        }
        holder.playBtn.visibility = View.GONE
    }

    /**
     * ButterKnife fills these lateinit fields in init through
     * PosterCardListAdapter$ViewHolder_ViewBinding, and reading one before that throws.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.poster_card)
        lateinit var container: View

        @BindView(R.id.poster_card_image)
        lateinit var image: ImageView

        @BindView(R.id.poster_card_title)
        lateinit var title: TextView

        @BindView(R.id.poster_card_caption)
        lateinit var caption: TextView

        @BindView(R.id.poster_card_age)
        lateinit var age: TextView

        @BindView(R.id.badge_view)
        lateinit var badge: BadgeView

        @BindView(R.id.poster_card_play_btn)
        lateinit var playBtn: ImageView

        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * Declares no bound fields, so the bind call has nothing to fill.
     */
    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            ButterKnife.bind(this, view)
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up directly rather than through ButterKnife. The !! throws if the header layout
         * has no view_covers_pager.
         */
        val coversPager: CoversPagerView = view.findViewById<CoversPagerView>(R.id.view_covers_pager)!!
    }
}
