/*
 * Base screen for the app's activities. It injects the cast manager once a context exists, sets
 * the status bar and system bar look on creation, and builds a per-subclass options menu with cast
 * route buttons. It also handles the shared order, filter and home menu actions. onCreate goes
 * through initHiltState, which calls the platform onCreate and keeps the saved-state holder that
 * onDestroy clears. The component manager is created lazily under a lock and backs both
 * generatedComponent and inject. castMgr is lateinit and is used in onResume and onPause, so
 * inject must have run by then.
 */
package app.kino.ui

import android.app.ProgressDialog
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.inject.ActivityRef
import appcompat.DialogBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import app.di.ExpandedCastActivityComponent as ActivityComponentImpl
import events.EventDispatcher as EventHub
import hilt.ComponentHolder
import io.sentry.k5_2
import keyboard.SoftKeyboardController
import ru.obsavel.android.cast.CastMgr
import ru.obsavel.android.dao.model.event.ChangeFilterEvent
import ru.obsavel.android.ui.activity.MovieActivity
import ru.tv1.kino.R
import storage.SessionManager as AppPreferences
import viewcompat.InsetsControllerApi26
import viewcompat.InsetsControllerApi30
import viewcompat.InsetsControllerApi35
import viewcompat.InsetsListeners
import viewcompat.LegacyInsetsController
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as ViewModelFactories

abstract class BaseActivity : ActivityRef(), ComponentHolder {

    init {
        // Field injection runs once the context is available.
        addOnContextAvailableListener { inject() }
    }

    companion object {
        @JvmStatic
        fun applyInsetsListener(view: View?) {
            InsetsListeners.setListener(view, k5_2(25))
        }

        @JvmStatic
        fun showViews(vararg views: View?) {
            // Null entries are skipped, and views are only made visible, never hidden.
            for (v in views) v?.let { it.visibility = View.VISIBLE }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first: it performs super.onCreate and sets savedStateHolder, which onDestroy
        // later clears.
        this.initHiltState(savedInstanceState)
        // MovieActivity keeps its own status bar colour, while every other screen gets the primary
        // colour.
        if (this !is MovieActivity)
            this.window.statusBarColor = getColor(R.color.primary)
        val window: Window = this.window
        val keyboardController = SoftKeyboardController(this.window.decorView)
        val sdk = Build.VERSION.SDK_INT
        // The insets controller is picked by SDK level: 35 and up, 30 to 34, 26 to 29, or the
        // legacy one below 26. For example, SDK 31 gets InsetsControllerApi30.
        val wic = if (sdk >= 35) InsetsControllerApi35(window, keyboardController)
        else if (sdk >= 30) InsetsControllerApi30(window, keyboardController)
        else if (sdk >= 26) InsetsControllerApi26(window, keyboardController)
        else LegacyInsetsController(window, keyboardController)
        // Light bar appearance off, so the bar icons stay light.
        wic.setLightAppearance(false)
        // 1 is the platform's portrait orientation value, applied only when the portrait_only
        // resource is true.
        if (this.resources.getBoolean(R.bool.portrait_only)) this.requestedOrientation = 1
    }
    /**
     * Set in initHiltState and null before that, so onDestroy uses a safe call.
     */
    var savedStateHolder: SavedStateHandleHolder? = null

    public override fun onDestroy() {
        super.onDestroy()
        savedStateHolder?.clear()
    }


    /**
     * Menu layout for the subclass, where 0 means no menu is inflated and no cast buttons are
     * added.
     */
    abstract val menuResource: Int

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        if (this.menuResource != 0) {
            menuInflater.inflate(this.menuResource, menu)
            // Stays null when menuResource is 0.
            this.optionsMenu = menu
            // Cast buttons are attached only when the inflated layout contains their items, so
            // menus without them still work.
            if (menu.findItem(R.id.media_route_menu_item) != null)
                this.castMgr.addMediaRouterButton(menu, R.id.media_route_menu_item)
            if (menu.findItem(R.id.multiscreen_menu_item) != null)
                this.castMgr.addMultiscreenRouterButton(menu, R.id.multiscreen_menu_item, this)
        }
        // Returning true shows the menu even when nothing was inflated.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        return when (item.itemId) {

            // Shows a single-choice dialog whose preselected row is the stored movies_order value,
            // used as an index into order_items.
            R.id.order_menu_item -> {
                val preferences = AppPreferences.instanceHolder.getInstance()!!
                var defaultOrder = 0
                try {
                    // If the read throws, for example for a value stored under another type, order
                    // 0 is kept.
                    defaultOrder = preferences.prefs.getInt("movies_order", 0)
                } catch (e: Exception) {
                }
                val orderListener = DialogClickListener(0, this)
                val builder = DialogBuilder(this, R.style.TV_Theme_AppCompat_Dialog_Alert)
                val params = builder.params
                params.title = params.context.getText(R.string.order)
                // The listener given to the dialog wraps orderListener, so a selection passes
                // through both DialogClickListener instances.
                val clickListener = DialogClickListener(5, orderListener)
                params.items = params.context.resources.getTextArray(R.array.order_items)
                params.onClickListener = clickListener
                params.checkedItem = defaultOrder
                params.singleChoice = true
                val i = builder.create()
                i.show()
                true
            }

            R.id.filter_menu_item -> {
                // Filter changes are only broadcast, and subscribers to ChangeFilterEvent on the
                // hub do the work.
                EventHub.getDefault().post(ChangeFilterEvent())
                true
            }

            android.R.id.home ->{
                // Up navigation finishes this activity with its exit transition rather than
                // opening a parent screen.
                finishAfterTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)

        }
    }

    /**
     * Stands in for the direct super.onCreate call. The platform onCreate runs first, then the
     * holder from the component manager is stored. If the holder is invalid, it gets the default
     * view-model creation extras.
     */
    fun initHiltState(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val stateHolder = this.componentManager().getSavedStateHandleHolder()
        savedStateHolder = stateHolder
        if (stateHolder.isInvalid)
            stateHolder.setExtras(defaultViewModelCreationExtras)
    }
    /** The "connecting" progress over the screen, until dismissProgress. */
    fun showProgress() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.connecting))
    }
    fun dismissProgress() {
        // Does nothing if showProgress has not run, and the reference is not cleared after
        // dismissal.
        progressDialog?.dismiss()
    }
    public override fun onSaveInstanceState(savedInstanceState: Bundle) {}

    @Volatile
    var cachedComponentManager : ActivityComponentManager? = null
    val lock = Any()
    final override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Double-checked locking: the volatile field lets the fast path read without the lock. The
     * second null check inside synchronized ensures that two racing threads create only one
     * ActivityComponentManager.
     */
    fun componentManager(): ActivityComponentManager {
        return if(cachedComponentManager == null){
            synchronized(lock){
                if (cachedComponentManager == null)
                    cachedComponentManager = ActivityComponentManager(this)
            }
            cachedComponentManager!!
        }else cachedComponentManager!!
    }
    /**
     * Wraps the superclass's default factory with ViewModelFactories.getActivityFactory.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return ViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    /**
     * Needs a layout with R.id.toolbar already set. Without one, toolbar stays null, and any
     * existing action bar still gets the up arrow and the title.
     */
    fun setupToolbar(title: String?) {
        toolbar = findViewById(R.id.toolbar)
        if (toolbar != null) setSupportActionBar((toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.title = title
        }
    }

    public override fun onResume() {
        super.onResume()
        // castMgr is lateinit, so this throws if inject has not run.
        castMgr.onResume(this)
    }

    public override fun onPause() {
        super.onPause()
        castMgr.onPause(this)
    }

    var optionsMenu: Menu? = null
    var toolbar: Toolbar? = null
    var progressDialog: ProgressDialog? = null
    /**
     * Open for subclasses to inject from their own component. The injected flag turns any second
     * call into a no-op.
     */
    open fun inject() {
        if (!injected) {
            injected = true
            // The generated component is cast to the injector interface and then to the concrete
            // component, whose singleton component provides the cast manager.
            castMgr = ((generatedComponent() as BaseActivityInjector) as ActivityComponentImpl)
                .singletonComponent.castMgrProvider.get() as CastMgr
        }
    }
    var injected = false
    lateinit var castMgr: CastMgr
}
