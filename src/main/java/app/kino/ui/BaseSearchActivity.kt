/*
 * Adds a search widget to the base screen. It fixes the menu to menu_main, connects the SearchView
 * to the platform search service, and uses this activity as the query listener. Queries go to a
 * SearchFragment that SearchExpandListener creates when the search item expands. Whether search
 * was open is saved under searchFrame and restored through pendingSearch, which
 * onCreateOptionsMenu uses to expand the item again.
 */
package app.kino.ui

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import app.di.ExpandedCastActivityComponent as ActivityComponentImpl
import app.log.AppLog
import ru.obsavel.android.cast.CastMgr
import ru.obsavel.android.ui.activity.MainActivity
import ru.tv1.kino.R
import app.screens.SearchFragment
import androidx.appcompat.widget.SearchView.OnQueryTextListener as QueryTextListener
import ru.obsavel.android.util.GuiUtils

abstract class BaseSearchActivity : BaseActivity(), QueryTextListener {
    /**
     * Final, and the base class inflates this layout and attaches its cast buttons.
     */
    final override val menuResource: Int
        get() = R.menu.menu_main

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves true only when the search view exists and is expanded, since isIconified is false
        // while it is expanded.
        outState.putBoolean("searchFrame", searchView?.isIconified == false)
    }

    /**
     * Replaces the base injection and assumes the concrete activity is a MainActivity, because the
     * cast throws otherwise. mainInjected makes repeat calls no-ops.
     */
    final override fun inject() {
        if (!mainInjected) {
            mainInjected = true
            val injector = generatedComponent() as MainActivityInjector
            (this as MainActivity).castMgr =
                (injector as ActivityComponentImpl).singletonComponent.castMgrProvider.get() as CastMgr
        }
    }

    var mainInjected = false
    /**
     * Set from saved state in onCreate and used once by onCreateOptionsMenu.
     */
    var pendingSearch = false

    var searchView: SearchView? = null
    var searchFragment: SearchFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) this.pendingSearch =
                savedInstanceState.getBoolean("searchFrame", false)
    }

    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The base call inflates menu_main and adds the cast buttons before the search item is
        // looked up.
        super.onCreateOptionsMenu(menu)
        val searchItem = menu.findItem(R.id.search_widget)
        val sm = getSystemService(SEARCH_SERVICE) as SearchManager
        searchView = searchItem.actionView as SearchView
        searchView!!.setSearchableInfo(sm.getSearchableInfo(componentName))
        searchView!!.setOnQueryTextListener(this)
        // With no width limit, the expanded view can span the toolbar.
        searchView!!.maxWidth = Integer.MAX_VALUE
        searchItem.setOnActionExpandListener(SearchExpandListener(this, menu))
        if (this.pendingSearch) {
            // Cleared before expanding so a later menu rebuild does not expand the item again.
            this.pendingSearch = false
            searchItem.expandActionView()
        }
        return true
    }

    public override fun onNewIntent(intent: Intent) {
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            // A search intent before the menu and search fragment exist is not searched.
            this.searchView?.setQuery(query, false)
            // A null query becomes an empty string, and the flag is true here but false from the
            // text listeners.
            searchFragment?.search(query ?: "" , true)
        }
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Returns false while the fragment is not attached, leaving the SearchView's default
        // handling in place.
        return if (searchFragment?.isAdded == true) {
            searchFragment!!.search(newText, false)
            true
        } else {
            false
        }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Assumes the search item was expanded, which creates searchFragment. The keyboard is
        // hidden after the search.
        searchFragment!!.search(query, false)
        GuiUtils.hideKeyboard(this)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        AppLog.v("onOptionsItemSelected " + item)
        // Handle item selection
        return super.onOptionsItemSelected(item)
    }
}
