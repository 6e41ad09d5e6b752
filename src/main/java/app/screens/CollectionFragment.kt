/*
 * Shows a grid of movie posters for a list of movie ids, optionally topped by a cached promo
 * collection header and ended by a loading item. onCreateView decides whether a
 * CollectionsPresenter is needed, builds the grid and adapter, and resolves the ids through the
 * app repository. Later changes arrive as EventBus events handled on the main thread. A filter
 * event opens a category picker, an order event shows the progress view, and a movies-updated
 * event hides it and rebuilds the list. After creation, refreshMovies rebuilds the adapter's items
 * from the stored ids, the category filter and the header flag.
 */
package app.screens

import android.app.Dialog
import android.os.Bundle
import ru.obsavel.android.App
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.kino.ui.HiltFragmentBase
import app.main.CollectionsPresenter
import app.ui.SpacingItemDecoration
import callbacks.CollectionListener
import ci.o_2
import com.bumptech.glide.c_2
import downloads.ui.PosterListAdapter
import ej.d_2
import org.greenrobot.eventbus.Subscribe
import app.inject.k_2
import org.greenrobot.eventbus.ThreadMode
import ru.obsavel.android.dao.model.event.ChangeFilterEvent
import ru.obsavel.android.dao.model.event.ChangeOrderEvent
import ru.obsavel.android.dao.model.event.MoviesUpdatedEvent
import ru.obsavel.android.dao.model.kino.Collection
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.kino.Movie.ContentGroup
import ru.tv1.kino.R
import storage.SessionManager

class CollectionFragment : HiltFragmentBase(1), CollectionListener {
    var adapter: PosterListAdapter? = null
    var contentGroup: ContentGroup? = null
    var recyclerView: RecyclerView? = null
    var showLoadingItem = false
    var hasHeaderItem = false
    /**
     * Movie ids, not movies; each display path resolves them through the repository again.
     */
    var movies: List<Int>? = null
    var emptyMessage: String? = null

    var collectionLoader: CollectionsPresenter? = null
    var rootView: View? = null
    var fadeInAnimation: Animation? = null

    val categories = arrayListOf(CATEGORY_ALL)
    var categoryFilter: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each new view resets the saved filter position to the first category.
        SessionManager.instance!!.saveInt(MOVIES_FILTER, 0)
        rootView = inflater.inflate(R.layout.fragment_collection, container, false)
        fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in_anim)

        // A presenter is made only for a non-subs group with no cached promo movies, so
        // collectionLoader may stay null and the load below is skipped.
        if (contentGroup != null && contentGroup != ContentGroup.subs) {
           val promoCollection = loadPromoCollection(contentGroup!!)

                if (promoCollection == null || promoCollection.movies.isNullOrEmpty()) {
                    val context = rootView?.context
                    collectionLoader = CollectionsPresenter(this, App.get(context!!).appComponent, contentGroup!!)
                }

        }
        collectionLoader?.load()

        var columnCount = 4
        if (activity != null) {
            val dense = requireActivity().resources.displayMetrics
            // 1920 px at density 2.0 is 960 dp and keeps 4 columns; 1280 px at 2.0 is 640 dp and
            // drops to 3.
            val widthDp = (dense.widthPixels / dense.density).toInt()
            if (widthDp <= 768) columnCount = 3
        }
        val layoutManager = GridLayoutManager(activity, columnCount)
        layoutManager.spanSizeLookup = CollectionSpanSizeLookup(this, layoutManager)
        recyclerView = rootView!!.findViewById(R.id.collection_recyclerview)
        recyclerView?.setLayoutManager(layoutManager)
        recyclerView?.setHasFixedSize(true)

        val movies1 = movies
       // The cast to MutableList lets the loading item and the header placeholder be added to the
       // list the adapter gets.
       val movies = App.getRepository(requireActivity()).getMoviesByIds(movies1, false) as MutableList<Movie>
        updateCategories()

        if (showLoadingItem) {
            movies.add(Movie(true))
        }

        // Reset each time so a recreated view does not keep a header from an earlier promo.
        hasHeaderItem = false
        if (contentGroup != null && contentGroup != ContentGroup.subs) {
            val promoCollection = loadPromoCollection(contentGroup!!)
            hasHeaderItem = promoCollection?.movies?.isNotEmpty() ?: false
        }
        recyclerView?.run {
            // Inside run the bare adapter is the RecyclerView's, so this sets it on the view, and
            // the also below stores the same instance in the fragment field.
            adapter = PosterListAdapter(movies).also {
                it.fullscreen = true
            }.also {
                this@CollectionFragment.adapter = it
            }
        }

        if (hasHeaderItem) {
            recyclerView?.setPadding(0, 0, recyclerView?.paddingEnd ?: 0, 0)
            adapter?.also {
                it.collection = loadPromoCollection(contentGroup!!)
                // The placeholder at 0 stands for the header row, and notifyItemRangeInserted
                // reports that single row.
                it.movies.add(0, Movie(false))
                it.notifyItemRangeInserted(0, 1)
            }
        } else if (collectionLoader != null) {
            recyclerView?.setPadding(0, 0, recyclerView?.paddingEnd ?: 0, 0)
        }

        val spacing = resources.getDimensionPixelSize(R.dimen.collection_item_margin)
        recyclerView?.addItemDecoration(SpacingItemDecoration(spacing, spacing, if (hasHeaderItem) 0 else -1, false))

        if (emptyMessage != null) {
            // The label appears only for an empty, non-null id list: an empty list shows it, but
            // null does not, since null == false is false.
            if (movies1?.isNotEmpty() == false) {
                val emptyLabel = rootView?.findViewById<View>(R.id.collection_empty_label) as TextView
                emptyLabel.visibility = View.VISIBLE
                emptyLabel.text = Html.fromHtml(emptyMessage)
            }
        }

        if (!d_2.b().e(this)) d_2.b().j(this)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        d_2.b().l(this)
        // The presenter (there is none when a cached promo skipped the load) leaves the bus and
        // drops its view too, so its later loads do not update the gone view.
        collectionLoader?.let {
            d_2.b().l(it)
            it.view = null
        }
    }

    fun loadPromoCollection(contentGroup: ContentGroup): Collection? {
        val repository = App.getRepository(requireActivity())
        // The key is promo_ plus the group's string form; a missing or non-Collection entry gives
        // null.
        val collection = repository.cache.get("promo_$contentGroup", Collection::class.java) as? Collection
        collection?.let {
            // Movies are resolved again from movieIds on every call.
            collection.movies = repository.getMoviesByIds(collection.movieIds, true).toList()
        }
        return collection
    }

    fun scheduleMovieUpdate(collections: List<Collection>?, success: Boolean) {
        val handler = Handler(Looper.getMainLooper())
        // Runs after 100ms on success and 500ms on failure; the activity check skips the update
        // once the fragment is detached.
        handler.postDelayed({
            val ctx = activity ?: return@postDelayed
            // The stored ids are rewritten from the repository result before refreshMovies reads
            // them.
            this.movies = Movie.mapToIds(App.getRepository(requireActivity()).getMoviesByIds(movies, false))
            refreshMovies()
            rootView?.findViewById<View>(R.id.collection_progress)?.visibility = View.GONE
            if (!success) Toast.makeText(ctx, R.string.connect_error, Toast.LENGTH_SHORT).show()
        }, if (success) 100L else 500L)
    }

    fun updateCategories() {
        val categoriesFilter = c_2.t(CATEGORY_ALL)
        val categoryMap = SessionManager.instance!!.config.categoriesMap
        val categoriesUnique = ArrayList(categoryMap.values)
        // "All" comes first (index 0 is the unfiltered list), then each category once.
        val uniqueSet = categoriesFilter.union(categoriesUnique)
        // union keeps first-seen order after the first operand's entries, so values [Drama,
        // Comedy, Drama] add Drama then Comedy once. Refilling in place keeps the list object that
        // dialog positions index into.
        categories.clear()
        categories.addAll(uniqueSet)
    }

    fun refreshMovies() {
        // Filtering applies only for a chosen category other than CATEGORY_ALL; a null filter
        // keeps every resolved movie.
        val movies = App.getRepository(requireActivity()).getMoviesByIds(movies, false).let { filteredMovies ->
            if (categoryFilter != null && CATEGORY_ALL != categoryFilter) {
                filteredMovies.filter { o_2.R(it.category, categoryFilter, false) }
            } else {
                filteredMovies
            }
        } as MutableList<Movie>
        // The list is rebuilt from ids, so the header placeholder must be put back at 0 each time.
        if (hasHeaderItem) {
            movies.add(0, Movie(false))
        }
        adapter!!.setItems(Int.MAX_VALUE, movies)
        updateCategories()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeFilterEvent(event: ChangeFilterEvent?) {
        // This is the position onSelected last wrote, or 0 after onCreateView.
        val index = SessionManager.instance!!.getInt(MOVIES_FILTER, 0)
        val context: Context = requireContext()
        val onSelected: (Int) -> Unit = { index1 ->
            val text1 = categories[index1]
            categoryFilter = if (CATEGORY_ALL != text1) text1 else null
            SessionManager.instance!!.saveInt(MOVIES_FILTER, index1)
            refreshMovies()
        }
        // Items are built from categories itself, so the clicked position maps straight back into
        // it in onSelected, where picking CATEGORY_ALL sets the filter to null.
        val items = categories.toTypedArray()
        val builder = k_2(context, R.style.TV_Theme_AppCompat_Dialog_Alert)
        val params = builder.a
        params.e = params.a.getText(R.string.filter)
        params.r = items
        params.t = DialogInterface.OnClickListener { dialog, which ->
            onSelected(which)
            dialog.dismiss()
        }
        params.y = index
        params.x = true
        val dialog: Dialog = builder.create()
        dialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeOrderEvent(event: ChangeOrderEvent?) {
        rootView!!.findViewById<View>(R.id.collection_progress)!!.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoviesUpdated(event: MoviesUpdatedEvent) {
        rootView!!.findViewById<View>(R.id.collection_progress)!!.visibility = View.GONE
        // On failure the progress view still hides, but the shown list stays as it was.
        if (event.isSuccess) {
            refreshMovies()
        }
    }

    companion object {
        private const val CATEGORY_ALL = "\u0412\u0441\u0435"
        private const val MOVIES_FILTER = "movies_filter"
    }
}
