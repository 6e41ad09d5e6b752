/*
 * Base for the app's activities: it optionally locks portrait orientation, inflates the subclass's
 * menu from menuResId, attaches cast route buttons, and forwards pause and resume to castMgr. Home
 * finishes the activity. The order item edits the stored "movies_order" index, and the filter item
 * posts ChangeFilterEvent over EventBus.
 */
package ru.obsavel.android.ui.activity

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint
import dialog.OrderDialog
import org.greenrobot.eventbus.EventBus
import ru.obsavel.android.App
import ru.obsavel.android.cast.CastMgr
import storage.SessionManager as AppPreferences
import ru.obsavel.android.dao.model.event.ChangeFilterEvent
import ru.obsavel.android.dao.model.event.ChangeOrderEvent
import ru.tv1.kino.R

@AndroidEntryPoint
abstract class BaseActivity : AppCompatActivity() {

    protected var toolbar: Toolbar? = null
        private set
    /**
     * Null until showProgressDialog runs; hideProgressDialog then does nothing.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Assigned only when a menu is actually inflated (non-zero menuResId), so it stays null for
     * menu-less activities.
     */
    var optionsMenu: Menu? = null
        private set
    protected abstract val menuResId: Int

    fun hideProgressDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Call after setContentView so R.id.toolbar can be found; the up arrow enabled here is handled
     * as android.R.id.home in onOptionsItemSelected.
     */
    protected fun setupToolbar(title: String?) {
        toolbar = findViewById(R.id.toolbar)
        toolbar?.let { setSupportActionBar(it) }
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = title
        }
    }

    /**
     * True only when a menu exists, holds the media route item and that item is visible;
     * subclasses hide it while search is expanded.
     */
    val isCastButtonVisible: Boolean
        get() = optionsMenu?.findItem(R.id.media_route_menu_item) != null && optionsMenu?.findItem(R.id.media_route_menu_item)?.isVisible == true

    fun showProgressDialog() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.connecting))
    }

    // The activity state is not saved.
    override fun onSaveInstanceState(outState: Bundle) = Unit

    protected fun showViews(vararg views: View?) {
        for (view in views) {
            view?.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // A menuResId of 0 skips inflation but still returns true.
        if (menuResId != 0) {
            menuInflater.inflate(menuResId, menu)
            optionsMenu = menu

            // Cast buttons are attached only for items the inflated menu contains.
            if (menu.findItem(R.id.media_route_menu_item) != null) {
                App.get(this).castMgr.addMediaRouterButton(menu, R.id.media_route_menu_item)
            }

            if (menu.findItem(R.id.multiscreen_menu_item) != null) {
                App.get(this).castMgr.addMultiscreenRouterButton(menu, R.id.multiscreen_menu_item, this)
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up acts like back, finishing with the exit transition instead of opening a parent
            // activity.
            android.R.id.home -> {
                finishAfterTransition()
                true
            }
            R.id.order_menu_item -> {
                val preferences = AppPreferences.getInstance()!!
                // The order is an index, 0 when never stored; the dialog's clicked position is
                // saved as the new index before the movie list is refreshed and ChangeOrderEvent
                // is posted.
                val order = preferences.prefs.getInt("movies_order", 0)
                OrderDialog.showOrderDialog(order, this, DialogInterface.OnClickListener { _, which ->
                    AppPreferences.getInstance()!!.saveInt("movies_order", which)
                    App.getMoviesMgr(this@BaseActivity).refresh()
                    EventBus.getDefault().post(ChangeOrderEvent())
                })
                true
            }
            R.id.filter_menu_item -> {
                // Filtering isn't done here; only EventBus subscribers react to this event.
                EventBus.getDefault().post(ChangeFilterEvent())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        App.get(this).castMgr.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        App.get(this).castMgr.onResume(this)
    }
}
