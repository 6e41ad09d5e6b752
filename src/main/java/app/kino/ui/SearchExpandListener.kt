/*
 * Expand and collapse listener with two modes, chosen by the constructor. In mode 0 it holds a
 * BaseSearchActivity and its menu. Expanding shows searchFrame, hides fragmentContainer and the
 * cast items, and puts a SearchFragment in the frame, which is created on first use. Collapsing
 * reverses this and rebuilds the menu. In mode 1 it wraps another listener and passes each item
 * through the MenuWrapper before delegating.
 */
package app.kino.ui

import android.view.Menu
import android.view.MenuItem
import android.view.View
import menuview.MenuWrapper
import ru.tv1.kino.R
import app.screens.SearchFragment

/**
 * Shows the search frame of a [BaseSearchActivity] while its search item is expanded,
 * or forwards the events to a wrapped listener.
 */
class SearchExpandListener : MenuItem.OnActionExpandListener {
    /**
     * The untyped fields hold either the activity and menu (kind 0) or the wrapped listener and
     * MenuWrapper (kind 1), and kind decides which casts apply.
     */
    val handler: Any?
    val menuSource: Any?
    val kind: Int

    constructor(host: BaseSearchActivity, menuRef: Menu) : super() {
        this.handler = host
        this.menuSource = menuRef
        kind = 0
    }

    constructor(expandProvider: MenuWrapper?, realListener: MenuItem.OnActionExpandListener?) : super() {
        this.handler = realListener
        this.menuSource = expandProvider
        kind = 1
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        // Any kind other than 0 delegates.
        if (kind != 0)
            return (handler as MenuItem.OnActionExpandListener).onMenuItemActionExpand((menuSource as MenuWrapper).wrapMenuItem(item))
        val mainActivity = handler as BaseSearchActivity
        val options = menuSource as Menu
        // Layouts without searchFrame skip the swap but still allow expansion, since true is
        // returned.
        if (mainActivity.findViewById<View>(R.id.searchFrame) != null) {
            mainActivity.findViewById<View>(R.id.searchFrame)!!.visibility = View.VISIBLE
            mainActivity.findViewById<View>(R.id.fragmentContainer)!!
                .visibility = View.INVISIBLE
            // Created on the first expansion only and reused after that.
            if (mainActivity.searchFragment == null) mainActivity.searchFragment = SearchFragment()
            // The fragment is given the activity's current SearchView on each expansion.
            mainActivity.searchFragment!!.searchView = mainActivity.searchView
            val fm = mainActivity.supportFragmentManager
            // Cast route items are hidden while searching, and collapse shows them again.
            options.findItem(R.id.media_route_menu_item)?.isVisible = false
            options.findItem(R.id.multiscreen_menu_item)?.isVisible = false
            // commit is asynchronous, so the fragment attaches later, and onQueryTextChange
            // returns false until isAdded.
            fm.beginTransaction().replace(R.id.searchFrame, mainActivity.searchFragment!!)
                .commit()
        }

        return true
    }

    /**
     * Unlike expansion, the menu items and fragmentContainer are restored even without
     * searchFrame, and fragmentContainer must exist.
     */
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        if (kind != 0)
            return (handler as MenuItem.OnActionExpandListener).onMenuItemActionCollapse((menuSource as MenuWrapper).wrapMenuItem(item))
        val options = menuSource as Menu
        val mainActivity = handler as BaseSearchActivity
        if (mainActivity.findViewById<View>(R.id.searchFrame) != null) {
            mainActivity.findViewById<View>(R.id.searchFrame)!!.visibility = View.GONE
        }
        options.findItem(R.id.media_route_menu_item)?.isVisible = true
        options.findItem(R.id.multiscreen_menu_item)?.isVisible = true
        mainActivity.findViewById<View>(R.id.fragmentContainer)!!.visibility = View.VISIBLE
        // Rebuilds the menu, which runs onCreateOptionsMenu again. onResume is then called
        // directly, so castMgr.onResume runs once more.
        mainActivity.invalidateOptionsMenu()
        mainActivity.onResume()
        return true
    }
}
