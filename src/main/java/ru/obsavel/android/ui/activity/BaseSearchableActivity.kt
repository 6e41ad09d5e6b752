/*
 * Adds an action bar search widget on top of BaseActivity's menu_main. Expanding the search item
 * shows a reused SearchFragment in searchFrame over fragmentContainer and hides the cast items,
 * and collapsing reverses this. Typed and submitted queries, plus ACTION_SEARCH intents, go to
 * that fragment. The expanded state is saved under "searchFrame", read back in onCreate and
 * replayed once when the menu is next built.
 */
package ru.obsavel.android.ui.activity

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import dagger.hilt.android.AndroidEntryPoint
import app.log.AppLog as AppLogger
import ru.obsavel.android.util.GuiUtils
import ru.tv1.kino.R
import app.screens.SearchFragment

@AndroidEntryPoint
abstract class BaseSearchableActivity : BaseActivity(), SearchView.OnQueryTextListener {

    private var searchView: SearchView? = null
    private var searchFragment: SearchFragment? = null
    /**
     * True only between a restore in onCreate and the next setupSearchView, which consumes it.
     */
    private var pendingSearchExpand: Boolean = false
    override val menuResId: Int
        get() = R.menu.menu_main

    override fun onQueryTextChange(newText: String): Boolean {
        // Returning false when the fragment isn't attached lets SearchView apply its default
        // handling.
        return if (searchFragment?.isAdded == true) {
            searchFragment!!.search(newText, false)
            true
        } else {
            false
        }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        searchFragment!!.search(query, false)
        // The keyboard is hidden only on submit, not on each keystroke.
        GuiUtils.hideKeyboard(this)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            pendingSearchExpand = it.getBoolean("searchFrame", false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        setupSearchView(menu)
        return true
    }

    /**
     * Runs on every menu rebuild, including the invalidateOptionsMenu on collapse, so the listener
     * and searchView are set up again each time.
     */
    private fun setupSearchView(menu: Menu) {
        val searchItem = menu.findItem(R.id.search_widget)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView = searchItem.actionView as SearchView
        searchView!!.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView!!.setOnQueryTextListener(this)
        // Without this the expanded SearchView keeps its default width limit instead of filling
        // the toolbar.
        searchView!!.maxWidth = Int.MAX_VALUE

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                showSearchFragment(menu)
                return true
            }

            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                if (findViewById<View>(R.id.searchFrame) != null) {
                    findViewById<View>(R.id.searchFrame)!!.visibility = View.GONE
                }
                menu.findItem(R.id.media_route_menu_item)?.isVisible = true
                menu.findItem(R.id.multiscreen_menu_item)?.isVisible = true
                findViewById<View>(R.id.fragmentContainer)!!.visibility = View.VISIBLE
                // Rebuilding the menu restores the items hidden in showSearchFragment;
                // pendingSearchExpand is already false, so the rebuild does not re-expand.
                invalidateOptionsMenu()
                onResume()
                return true
            }
        })

        // The listener is registered first so this expansion also shows the fragment. The flag is
        // cleared beforehand so later rebuilds leave search collapsed.
        if (pendingSearchExpand) {
            pendingSearchExpand = false
            searchItem.expandActionView()
        }
    }

    private val isSearchExpanded: Boolean
        get() = searchView?.isIconified == false

    /**
     * Does nothing in layouts without searchFrame, leaving searchFragment null; a later submit
     * then throws on searchFragment!!.
     */
    private fun showSearchFragment(menu: Menu) {
        if (findViewById<View>(R.id.searchFrame) != null) {
            findViewById<View>(R.id.searchFrame)!!.visibility = View.VISIBLE
            // INVISIBLE keeps the container's layout space while the search results sit above it.
            findViewById<View>(R.id.fragmentContainer)!!.visibility = View.INVISIBLE
            if (searchFragment == null) {
                searchFragment = SearchFragment()
            }
            // The fragment is given the current searchView on each expansion because menu rebuilds
            // create a new one.
            searchFragment!!.searchView = searchView
            val transaction = supportFragmentManager.beginTransaction()
            menu.findItem(R.id.media_route_menu_item)?.isVisible = false
            menu.findItem(R.id.multiscreen_menu_item)?.isVisible = false
            transaction.replace(R.id.searchFrame, searchFragment!!).commit()
        }
    }

    override fun onNewIntent(intent: Intent) {
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            // setQuery with submit false doesn't trigger onQueryTextSubmit, so the search is
            // started directly below; a null query becomes an empty string.
            searchView?.setQuery(query, false)
            searchFragment?.search(query ?: "", true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        AppLogger.log("onOptionsItemSelected $item")
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The base override saves nothing, so this flag is the only saved entry.
        outState.putBoolean("searchFrame", isSearchExpanded)
    }
}
