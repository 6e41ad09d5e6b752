/*
 * Sets up the main activity's navigation drawer and keeps its header and menu in step with the
 * session and downloads. The constructor finds the views, attaches the toggle and itself as drawer
 * listeners, fills the header once through refreshHeader and syncs the toggle; all later work runs
 * from callbacks. refreshHeader reads SessionManager to choose the name, phone, avatar, click
 * action and visible menu items, and runs again on each sign-in or sign-out event. A
 * downloads-changed event shows or hides the downloads item and sets its size counter.
 */
package downloads.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaDrm
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.download.DurationFormatter
import app.log.AppLog
import storage.SessionManager
import com.google.android.material.navigation.NavigationView
import io.sentry.android.core.t0_2
import androidx.core.view.ViewCompat
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import app.navigation.NavigationDrawerListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.obsavel.android.dao.model.event.DownloadsChangedEvent
import ru.obsavel.android.dao.model.event.SignInOutEvent
import ru.obsavel.android.ui.activity.MainActivity
import ru.tv1.kino.R

/**
 * Encapsulates navigation drawer wiring: DrawerLayout, toggle,
 * NavigationView menu interactions, header presentation and EventBus reactions.
 */
class NavigationDrawerController(
    val activity: MainActivity
) : NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener {

    /**
     * The !! calls make construction throw when the activity's layout lacks these views, so the
     * controller must be built after the layout is set.
     */
    private val drawerLayout: DrawerLayout = activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!
    private val navigationView: NavigationView = activity.findViewById<NavigationView>(R.id.nav_view)!!
    private val headerView: View = navigationView.getHeaderView(0)
    /**
     * The downloads menu item's action view must be a TextView, or this cast throws when the
     * controller is built.
     */
    private val downloadsCounter: TextView = navigationView.menu.findItem(R.id.nav_my_downloads).actionView as TextView

    private val actionBarDrawerToggle: ActionBarDrawerToggle

    init {
        val toolbar = activity.findViewById<View>(R.id.toolbar) as Toolbar
        // Both the toggle and this controller listen to the drawer; the toggle drives the toolbar
        // indicator, while this class's own drawer callbacks do nothing.
        actionBarDrawerToggle = ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.nav_drawer_open, R.string.nav_drawer_close)
        drawerLayout.addDrawerListener(actionBarDrawerToggle)
        drawerLayout.addDrawerListener(this)
        navigationView.setNavigationItemSelectedListener(this)
        // Stores this controller on the navigation view under the nav_view id key, so code holding
        // the view can reach it.
        navigationView.setTag(R.id.nav_view, this)

        ViewCompat.setOnApplyWindowInsetsListener(navigationView, NavigationDrawerListener(navigationView))

        // Apply initial header content according to session state.
        refreshHeader()

        if (!ej.d_2.b().e(this)) {
            ej.d_2.b().j(this)
        }

        // Sync the toggle's indicator with the current drawer state
        actionBarDrawerToggle.syncState()

        downloadsCounter.gravity = Gravity.CENTER_VERTICAL
        AppLog.logDebug("Drawer created")
    }

    /**
     * Returns true only when it closed an open start drawer, so handleBackPressed tells its caller
     * whether the back press was used.
     */
    fun closeDrawerIfOpen(): Boolean {
        return if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers()
            true
        } else {
            false
        }
    }

    fun setCheckedMenuItem(id: Int) {
        navigationView.setCheckedItem(id)
    }

    /**
     * Every view it touches is set on each call, so it can run any number of times; each call
     * replaces the account click listener rather than adding one.
     */
    fun refreshHeader() {
        val header = headerView
        val title = header.findViewById<TextView>(R.id.nav_header_title)!!
        val caption = header.findViewById<TextView>(R.id.nav_header_caption)!!
        val arrow = header.findViewById<View>(R.id.nav_header_arrow)!!
        val avatar = header.findViewById<ImageView>(R.id.nav_header_avatar)!!
        val account = header.findViewById<View>(R.id.account)!!

        // getInstance()!! throws if there is no instance, while the later ?. chains tolerate a
        // null user or social profile.
        val isSignedIn = SessionManager.getInstance()!!.isLoggedIn
        val context: Context = activity

        if (isSignedIn) {
            // ifEmpty turns an empty name into null so listOfNotNull drops it. The account string
            // is always last and non-null, so first() cannot fail. For example, an empty vk name
            // and a set ok name give the ok name.
            val name = listOfNotNull(
                SessionManager.getInstance()?.user?.social?.vk?.name?.ifEmpty { null },
                SessionManager.getInstance()?.user?.social?.ok?.name?.ifEmpty { null },
                context.getString(R.string.nav_account)
            ).first()
            title.text = name
            caption.text = SessionManager.getInstance()!!.formattedMsisdn
            caption.visibility = View.VISIBLE
            // HeaderClickListener gets kind 0 when signed in and kind 1 when signed out.
            account.setOnClickListener(HeaderClickListener(this, 0))
        } else {
            caption.visibility = View.GONE
            title.setText(R.string.nav_sign_in)
            account.setOnClickListener(HeaderClickListener(this, 1))
        }

        // The vk image comes before the ok image, and empty strings are dropped as for the name.
        val images = listOfNotNull(
            SessionManager.getInstance()?.user?.social?.vk?.image?.ifEmpty { null },
            SessionManager.getInstance()?.user?.social?.ok?.image?.ifEmpty { null }
        )
        // With no image, the placeholder drawable is loaded with disk caching off; otherwise the
        // first image is loaded circle-cropped. Both loads use the application context.
        if (images.isEmpty()) {
            val requestManager = Glide.with(context.applicationContext)
            val drawable: Drawable? = context.getDrawable(R.drawable.ic_person_white)
            requestManager.load(drawable)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(avatar)
        } else {
            val first = images.first()
            Glide.with(context.applicationContext)
                .load(first)
                .transform(CircleCrop())
                .into(avatar)
        }

        // The arrow and the my-movies item show only to signed-in users.
        arrow.visibility = if (isSignedIn) View.VISIBLE else View.GONE

        val menu = navigationView.menu
        val menuItem = menu.findItem(R.id.nav_my_movies)
        val isVisible = isSignedIn
        menuItem.isVisible = isVisible

        // On the "hms" store, hide amediateka when the DRM scheme isn't supported
        if ("google".equals("hms", ignoreCase = false) && !MediaDrm.isCryptoSchemeSupported(androidx.media3.common.C.WIDEVINE_UUID)) {
            val amediatekaMenu = menu.findItem(R.id.nav_amediateka)
            amediatekaMenu.isVisible = false
        }
    }

    // DrawerListener
    override fun onDrawerOpened(drawerView: View) {
    }

    override fun onDrawerClosed(drawerView: View) {
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerStateChanged(newState: Int) {
    }

    // Menu selections are routed by the drawer's menu callback
    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        NavigationDrawerListener(navigationView).onMenuItemSelected(navigationView.menu as androidx.appcompat.view.menu.MenuBuilder, item)

    // The calls MainActivity makes on its navigation controller
    fun handleBackPressed() = closeDrawerIfOpen()
    fun selectItem(id: Int) = setCheckedMenuItem(id)

    // EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadsChangedEvent(event: DownloadsChangedEvent) {
        // Runs on the main thread. The downloads item is hidden when event.items is 0 or less, and
        // the counter is cleared when event.size is 0 or less, so no old size stays shown.
        navigationView.menu.findItem(R.id.nav_my_downloads).isVisible = event.items > 0
        val s = if (event.size > 0) DurationFormatter.formatSize(event.size) else ""
        downloadsCounter.text = s
    }

    /**
     * The event's content is never read; any sign-in or sign-out event simply rebuilds the header
     * from SessionManager, also on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInOut(event: SignInOutEvent?) {
        AppLog.logDebug("onSignInOut")
        refreshHeader()
    }
}
