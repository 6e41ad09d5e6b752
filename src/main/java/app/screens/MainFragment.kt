/*
 * Hosts the main page: builds a vertical list with a collections adapter, then starts a presenter
 * that sends data back through showContent and updateItems. The adapter must exist before the
 * presenter starts, because both callbacks write into it and do nothing when it is null. When the
 * view is torn down, the presenter is unregistered from the event hub and loses its view
 * reference.
 */
package app.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import events.EventDispatcher as EventHub
import app.core3.CollectionsAdapter as MainAdapter
import app.main.MainPagePresenter
import app.ui.callbacks.MainItemCallback
import ru.obsavel.android.App
import ru.obsavel.android.dao.model.kino.Collection
import ru.tv1.kino.R

class MainFragment : Fragment() {
    @JvmField
    var rootView: View? = null
    @JvmField
    var presenter: MainPagePresenter? = null
    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var adapter: MainAdapter? = null
    @JvmField
    var fadeInAnimation: Animation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_main, container, false)

        fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in_anim)

        recyclerView = rootView!!.findViewById(R.id.main_recycler_view)
        if (recyclerView != null) recyclerView!!.setLayoutManager(LinearLayoutManager(requireActivity().baseContext, 1, false))
        recyclerView?.setHasFixedSize(true)

        val clickHandler = MainItemCallback(17, this)

        adapter = MainAdapter(clickHandler)
        recyclerView?.setAdapter(adapter)

        if (App.isHms) {
        }
        else {
        }

        val viewContext = rootView?.context
        // The presenter receives this fragment as its view and the app component looked up from
        // the inflated view's context.
        presenter = MainPagePresenter(this, App.get(viewContext!!).appComponent)
        presenter!!.start()
        return rootView
    }

    /**
     * Replaces the adapter's secondary items and notifies only row 1, with null items treated as
     * an empty list.
     */
    fun updateItems(items: List<Any?>?) {
        val a = adapter
        if (a != null) {
            val recyclerAdapter = a
            val itemListSafe = if (items != null) items else emptyList()
            // hasHeader is read before the assignment so the old and new states can be compared:
            // absent before and present after inserts one row at 1, present both times only
            // refreshes it, and absent both times sends no notification.
            val prevHasItems = a.hasHeader()
            a.items = itemListSafe
            val nowHasItems = a.hasHeader()

            // Row 1 holds the secondary block: insert, remove or refresh it
            if (!prevHasItems && nowHasItems) {
                recyclerAdapter.notifyItemRangeInserted(1, 1)
            } else if (prevHasItems && !nowHasItems) {
                recyclerAdapter.notifyItemRangeRemoved(1, 1)
            } else if (prevHasItems && nowHasItems) {
                a.notifyItemChanged(1)
            }
        }
    }

    fun showContent(main: List<Collection>?, secondary: List<Any?>?) {
        // Skips all work once the activity is gone or finishing, or the fragment is detached, so
        // late presenter results don't touch a dead view.
        if (activity != null && !requireActivity().isFinishing && isAdded) {
            rootView!!.findViewById<View>(R.id.main_progress)!!.setVisibility(View.GONE)
            val a = adapter
            if (a != null) {
                val groupItemList = if (main != null) main else emptyList()
                // Secondary items are assigned before the collections are set.
                a.items = if (secondary != null) secondary else emptyList<Any?>()
                a.setCollections(groupItemList)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Assumes onCreateView already created the presenter; clearing its view stops it from
        // calling back into this fragment after teardown.
        val p = presenter!!
        EventHub.getDefault().unregister(p)
        p.view = null
    }
}
