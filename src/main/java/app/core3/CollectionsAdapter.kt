/*
 * Feeds a RecyclerView in one of two modes, chosen by the constructor. In mode 1 it lists movie
 * collections: row 0 is a covers pager for the first collection, a continue-watching carousel
 * follows when items is non-empty, and each remaining collection gets a poster carousel capped at
 * itemLimit. In mode 0 it backs a player settings list: source holds the row labels, values holds
 * a float per row, itemLimit is the checked row, and a row click goes to SettingsClickListener.
 * The untyped fields hold different types per mode, so the four adapter overrides branch on mode
 * before casting them, while hasHeader and setCollections assume mode 1.
 */
package app.core3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerControlView as ControllerView
import app.ui.click.ClickHandler
import downloads.ui.CollectionViewHolder
import downloads.ui.ContinueCoverAdapter
import downloads.ui.CoversViewHolder
import handler.ContentSource
import recycler.ListItem
import recycler.RecyclerAdapter
import ru.obsavel.android.dao.model.kino.Collection
import ru.obsavel.android.dao.model.tv.MovieView
import downloads.ui.PosterListAdapter
import ru.obsavel.android.ui.view.CoversPagerView
import ru.obsavel.android.ui.view.HorizontalCarouselView
import ru.tv1.kino.R
import java.util.LinkedList

class CollectionsAdapter : RecyclerAdapter {
    // Carousel item limit; in settings mode (mode 0) the selected position.
    @JvmField
    var itemLimit = 0
    /**
     * In mode 1 this is the continue-watching movie list, empty at first, whose non-emptiness adds
     * the extra row. In mode 0 it is the controller view, whose context inflates the rows and
     * whose player receives the clicked value.
     */
    @JvmField
    var items: Any
    /**
     * In mode 1 this is the ContentSource handed to each ContinueCoverAdapter. In mode 0 it is the
     * array of row labels, whose size is the row count.
     */
    @JvmField
    val source: Any?
    @JvmField
    val mode: Int
    /**
     * In mode 1 this is a LinkedList of collections rebuilt by setCollections, with the main one
     * first. In mode 0 it is the FloatArray that SettingsClickListener reads at the clicked
     * position.
     */
    @JvmField
    val values: Any

    constructor(source: ContentSource?) : super() {
        mode = 1
        this.source = source
        values = LinkedList<Any?>()
        items = emptyList<Collection>()
        itemLimit = 20
        // Clears values through the same path that later updates use, and notifies observers.
        setCollections(emptyList())
    }

    /**
     * itemLimit stays 0 here, so row 0 shows as selected until the caller assigns the chosen
     * position.
     */
    constructor(view: ControllerView, items: Array<String>, itemValues: FloatArray) : super() {
        mode = 0
        this.items = view
        source = items
        values = itemValues
    }

    override fun getItemCount(): Int {
        // In mode 1 the count is the collection rows plus one while hasHeader holds; for example,
        // 4 collections with a non-empty items list give 5 rows.
        return when (mode) {
            0 -> (source as Array<String>).size
            else -> (if (hasHeader()) 1 else 0) + (values as LinkedList<*>).size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            // Row 0 is always type 0 (covers), row 1 is type 2 (continue watching) only while
            // items is non-empty, and every other row is type 1.
            1 -> if (position == 0) 0 else (if (hasHeader() && position == 1) 2 else 1)
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: ListItem, position: Int) {
        if (mode == 0) {
            val settingsHolder = holder as InstallStateHolder
            val currentCheckView = settingsHolder.checkView
            val itemView = settingsHolder.itemView
            // The bounds check leaves the label unset for positions past the labels array.
            if (position < (source as Array<String?>).size) {
                settingsHolder.label.text = source.get(position)
            }
            // Only the row at itemLimit is marked selected and shows its check; INVISIBLE rather
            // than GONE keeps the check's layout space in the other rows.
            if (position == itemLimit) {
                itemView.isSelected = true
                currentCheckView.visibility = View.VISIBLE
            } else {
                itemView.isSelected = false
                currentCheckView.visibility = View.INVISIBLE
            }
            // A new listener per bind captures this position; it compares the position against
            // itemLimit at click time, not bind time.
            itemView.setOnClickListener(SettingsClickListener(this, position))
            return
        }
        val collectionViewHolder = holder as CollectionViewHolder
        val limit = itemLimit
        val collections = values as LinkedList<Collection>
        val itemView = collectionViewHolder.itemView
        val carousel: HorizontalCarouselView? = collectionViewHolder.carousel
        // The covers row ignores position and always shows the movies of values[0], which
        // setCollections fills with the main collection when one exists; null movies leave the
        // pager unchanged.
        if (collectionViewHolder is CoversViewHolder) {
            collections[0].movies?.let { collectionViewHolder.pager.setMovies(it) }
            return
        }
        if (getItemViewType(position) == 2) {
            val context = itemView.context
            carousel?.setTitle(context.getString(R.string.my_movies_continue_watching))
            (carousel?.getAdapter() as? ContinueCoverAdapter)?.let {
                // Copies at most limit entries into the carousel's own list: with 25 items and a
                // limit of 20 the first 20 show, with 12 all 12 show. items must be non-null here.
                val continueWatchingItems = (items as List<MovieView>?)!!
                val list = it.items
                list.clear()
                if (continueWatchingItems.size > limit) {
                    list.addAll(continueWatchingItems.subList(0, limit))
                } else {
                    list.addAll(continueWatchingItems)
                }
                it.notifyDataSetChanged()
            }
            // The continue-watching row never offers the all button.
            carousel?.setOnAllButtonClickListener(null)
            return
        }
        // Subtracts the continue-watching row when present, so position 2 with a header and
        // position 1 without one both read values[1].
        val collection = collections[if (hasHeader()) position - 1 else position]
        itemView.tag = collection
        val context2 = itemView.context
        carousel?.setTitle(collection.name)
        (carousel?.getAdapter() as PosterListAdapter).setItems(limit, collection.movies!!)
        // The all button opens ClickHandler for this collection only when it has more than 5
        // movies; otherwise it is cleared, because a reused holder may still carry an earlier
        // listener.
        if (collection.movies!!.size > 5) {
            carousel?.setOnAllButtonClickListener(
                ClickHandler(
                    context2, 2, collection
                )
            )
        } else {
            carousel?.setOnAllButtonClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItem {
        var itemView: View
        if (mode == 0) {
            // Settings rows inflate from the controller view's context instead of the parent's.
            itemView = LayoutInflater.from((items as ControllerView).context)
                .inflate(R.layout.exo_styled_sub_settings_list_item, parent, false)
            return InstallStateHolder(itemView)
        }
        when (viewType) {
            0 -> {
                itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_collections_header_item, parent, false)
                val holder = CoversViewHolder(itemView)
                holder.pager =
                    itemView.findViewById<CoversPagerView>(R.id.view_covers_pager)!!
                return holder
            }

            2 -> {
                itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_collection_item, parent, false)
                val continueHolder = CollectionViewHolder(itemView)
                val carousel: HorizontalCarouselView? = continueHolder.carousel
                // Each continue-watching holder gets its own ContinueCoverAdapter bound to source,
                // and onBindViewHolder refills its list.
                carousel?.setAdapter(ContinueCoverAdapter(source as ContentSource))
                return continueHolder
            }

            else -> {
                itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_collection_item, parent, false)
                val defaultHolder = CollectionViewHolder(itemView)
                val carousel2: HorizontalCarouselView? = defaultHolder.carousel
                carousel2?.setAdapter(PosterListAdapter())
                return defaultHolder
            }
        }
    }

    /**
     * Only valid in mode 1, where items is a list.
     */
    fun hasHeader(): Boolean {
        return !(items as List<*>).isEmpty()
    }

    /**
     * Drops non-main collections whose movies are null or empty, and moves the main collection to
     * the front while keeping the others in input order. For [A main, B empty, C with 3 movies],
     * values becomes [A, C]. With two main entries only the later one is kept, and a main
     * collection stays even with no movies.
     */
    fun setCollections(collections: List<Collection>) {
        var main: Collection? = null
        val collectionList = values as LinkedList<Collection?>
        collectionList.clear()
        for (collection in collections) {
            if (collection.main) {
                main = collection
            } else if (collection.movies != null && !collection.movies!!.isEmpty()) {
                collectionList.add(collection)
            }
        }
        if (main != null) {
            collectionList.addFirst(main)
        }
        notifyDataSetChanged()
    }

    /**
     * A click on a row of the player's settings list (mode 0). A row other than the selected one
     * sets its value as the playback speed of the controller view's player.
     */
    class SettingsClickListener(private val adapter: CollectionsAdapter, private val position: Int) :
        View.OnClickListener {

        override fun onClick(v: View?) {
            if (position != adapter.itemLimit) {
                (adapter.items as ControllerView).player?.setPlaybackSpeed((adapter.values as FloatArray)[position])
            }
        }
    }
}
