/*
 * Runs the search screen: a paged result list, category shortcuts from the session config, and a
 * search entry point that debounces requests on one main-thread handler. search() resets paging
 * and posts the first SearchLoadTask. InfiniteScrollListener posts later pages on the same
 * handler, so clearing the handler cancels any pending load. The rest connects the fragment to
 * Hilt through a context wrapper created lazily, an inflater cloned onto that wrapper, and a
 * component holder built once under a lock.
 */
package app.screens

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import storage.MovieRepository
import storage.SessionManager
import app.ui.click.ClickHandler
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import dagger.hilt.android.internal.managers.g
import ru.obsavel.android.ui.adapter.SearchListAdapter
import ru.obsavel.android.App
import ru.tv1.kino.R

class SearchFragment : Fragment(), GeneratedComponentManager<Any> {
    var searchView: SearchView? = null

    @JvmField
    var query: String? = null

    @JvmField
    var voiceSearch: Boolean = false

    @JvmField
    var scrollListener: InfiniteScrollListener? = null

    @JvmField
    var page: Int = 0

    @JvmField
    var resultsAdapter: SearchListAdapter? = null

    @JvmField
    var session: MovieRepository? = null

    /**
     * Shared with the scroll listener; every delayed load goes through it so search() can drop
     * them all in one call.
     */
    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper())

    var componentContextReady = false
    var injected = false
    var componentManager: ContextWrapper? = null
    @Volatile
    var componentHolder: g? = null
    val componentLock = Any()

    /**
     * Only the first call creates the wrapper; later calls keep the existing one, so both onAttach
     * and getContext can call this repeatedly.
     */
    fun ensureComponentContext() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentManager = this.componentManager
        // A repeated attach is accepted only when no wrapper exists yet or g.c on the existing
        // wrapper returns this same activity; otherwise checkState throws with the message below.
        Preconditions.checkState(
            componentManager == null || g.c(componentManager) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as SearchFragment_GeneratedInjector
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as SearchFragment_GeneratedInjector
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated for this fragment receive the wrapped context instead of the plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (App.isHms) {
        }
        else {
        }

        session = com.bumptech.glide.f_2.j(requireActivity())
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.list)!!
        val layoutManager = LinearLayoutManager(requireActivity().baseContext, 1, false)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setHasFixedSize(true)
        resultsAdapter = SearchListAdapter()
        recyclerView.setAdapter(resultsAdapter)
        // The listener reads this layout manager's item count and last visible position to decide
        // when to load the next page.
        scrollListener = InfiniteScrollListener(layoutManager, this, requireActivity())
        recyclerView.addOnScrollListener(scrollListener!!)
        val categoryContainer: ViewGroup? = view.findViewById(R.id.categories)

        // Each configured category becomes a clickable label; if the categories container is
        // missing, the labels are inflated but never added.
        for (category: String in SessionManager.getInstance()!!.getConfig().categories) {
            val b = requireActivity().layoutInflater.inflate(R.layout.search_category_item, null) as TextView
            b.setText(category)
            b.setOnClickListener(ClickHandler(this, 6, category))
            categoryContainer?.addView(b)
        }

        return view
    }

    fun search(query: String, voiceSearch: Boolean) {
            requireView().findViewById<View>(R.id.search_empty_label)!!.visibility = View.GONE
            // A query shorter than two characters, a missing session or missing cached movies
            // resets the screen to the category list with empty results and a null query, and
            // nothing is loaded.
            if (query.length < 2 || this.session == null || this.session!!.getCachedMovies() == null) {
                requireView().findViewById<View>(R.id.categories)!!.visibility = View.VISIBLE
                resultsAdapter!!.setItems(ArrayList(), true)
                requireView().findViewById<View>(R.id.search_progress)!!.visibility = View.GONE
                this.query = null
                return
            }
            page = 0
            this.query = query
            this.voiceSearch = voiceSearch
            // Drops any pending page load, including one queued by the scroll listener, before the
            // list is reset.
            handler.removeCallbacksAndMessages(null)
            requireView().findViewById<View>(R.id.search_progress)!!.visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.categories)!!.visibility = View.GONE
            resultsAdapter!!.setItems(ArrayList(), true)
            if (scrollListener != null) scrollListener!!.endReached = false
            // The 400 ms delay together with the removal above means that rapid successive calls
            // load only for the last query.
            handler.postDelayed({
                SearchLoadTask(this, 0, true).run()
            }, 400)
    }

    override fun getContext(): Context? {
        // Returns null before attachment unless the FragmentGetContextFix flag is set; otherwise
        // it returns the wrapper and creates it if needed.
        return if (super.getContext() == null && !componentContextReady) {
            null
        }
        else {
            ensureComponentContext()
            componentManager
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the volatile field is read without the lock and rechecked inside
        // it, so concurrent callers create only one holder.
        if (componentHolder == null) {
            synchronized(componentLock) {
                if (componentHolder == null) {
                    componentHolder = g(this)
                }
            }
        }
        return componentHolder!!.generatedComponent()
    }
}
