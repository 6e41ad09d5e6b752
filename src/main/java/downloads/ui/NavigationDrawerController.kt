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
import o0.j0
import app.eventbus.Subscribe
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
    private val activity: MainActivity
) : x9.c_2, c1.d_2 {

    private val drawerLayout: DrawerLayout = activity.findViewById(R.id.drawer_layout)
    private val navigationView: NavigationView = activity.findViewById(R.id.nav_view)
    private val headerView: View = navigationView.getHeaderView(0)
    /**
     * The menu item's action view must be a TextView, or construction fails with a
     * ClassCastException.
     */
    private val downloadsCounter: TextView = navigationView.menu.findItem(R.id.nav_my_downloads).actionView as TextView

    private val actionBarDrawerToggle: f.c_2

    init {
        val toolbar = activity.findViewById<View>(R.id.toolbar) as Toolbar
        actionBarDrawerToggle = f.c_2(activity, drawerLayout, toolbar)
        drawerLayout.a(actionBarDrawerToggle)
        drawerLayout.a(this)
        navigationView.setNavigationItemSelectedListener(this)

        j0.k(navigationView, io.sentry.android.core.internal.gestures.c_2(11, this))

        // Apply initial header content according to session state.
        refreshHeader()

        if (!ej.d_2.b().e(this)) {
            ej.d_2.b().j(this)
        }

        // Sync the toggle's indicator with the current drawer state
        val toggleDrawer = actionBarDrawerToggle.b
        val startDrawer = toggleDrawer.f(GravityCompat.START)
        if (startDrawer != null && DrawerLayout.n(startDrawer)) {
            actionBarDrawerToggle.d(1.0f)
        } else {
            actionBarDrawerToggle.d(0.0f)
        }
        val currentDrawer = toggleDrawer.f(GravityCompat.START)
        val contentDescription =
            if (currentDrawer != null && DrawerLayout.n(currentDrawer)) actionBarDrawerToggle.e else actionBarDrawerToggle.d
        val toggleDelegate = actionBarDrawerToggle.a
        // Setting f after logging means this warning is written at most once per toggle.
        if (!actionBarDrawerToggle.f && !toggleDelegate.g()) {
            t0_2.l(
                "ActionBarDrawerToggle",
                "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);"
            )
            actionBarDrawerToggle.f = true
        }
        toggleDelegate.d(actionBarDrawerToggle.c, contentDescription)

        // Centres the size text vertically within the menu row.
        downloadsCounter.gravity = Gravity.CENTER_VERTICAL
        AppLog.logDebug("Drawer created")
    }

    /**
     * Returns true only when the start drawer was open and has been asked to close, so a caller
     * can treat the event as handled.
     */
    fun closeDrawerIfOpen(): Boolean {
        val drawer = drawerLayout.f(GravityCompat.START)
        return if (drawer != null && DrawerLayout.n(drawer)) {
            drawerLayout.d()
            true
        } else {
            false
        }
    }

    fun setCheckedMenuItem(id: Int) {
        navigationView.setCheckedItem(id)
    }

    /**
     * Runs at construction and on every sign-in/out event, rereading session state each time.
     */
    fun refreshHeader() {
        val header = headerView
        val title = header.findViewById<TextView>(R.id.nav_header_title)
        val caption = header.findViewById<TextView>(R.id.nav_header_caption)
        val arrow = header.findViewById<View>(R.id.nav_header_arrow)
        val avatar = header.findViewById<ImageView>(R.id.nav_header_avatar)
        val account = header.findViewById<View>(R.id.account)

        val isSignedIn = SessionManager.getInstance()!!.isLoggedIn
        val context: Context = activity

        if (isSignedIn) {
            // Name order: vk name, then ok name, then the generic account label; empty names are
            // skipped. first() cannot fail because the label is always present.
            val name = listOfNotNull(
                SessionManager.getInstance()?.user?.social?.vk?.name?.ifEmpty { null },
                SessionManager.getInstance()?.user?.social?.ok?.name?.ifEmpty { null },
                context.getString(R.string.nav_account)
            ).first()
            title.text = name
            caption.text = SessionManager.getInstance()!!.formattedMsisdn
            account.setOnClickListener(HeaderClickListener(this, 0))
        } else {
            caption.visibility = View.GONE
            title.setText(R.string.nav_sign_in)
            account.setOnClickListener(HeaderClickListener(this, 1))
        }

        // Same vk-then-ok order as the name; with neither image, the bundled person icon is shown.
        val images = listOfNotNull(
            SessionManager.getInstance()?.user?.social?.vk?.image?.ifEmpty { null },
            SessionManager.getInstance()?.user?.social?.ok?.image?.ifEmpty { null }
        )
        if (images.isEmpty()) {
            val requestManager = com.bumptech.glide.b_2.e(context.applicationContext)
            val drawable: Drawable? = context.getDrawable(R.drawable.ic_person_white)
            com.bumptech.glide.m_2(requestManager.a, requestManager, Drawable::class.java, requestManager.b)
                .x(drawable)
                .a(l6.e_2().d(w5.k_2.b))
                .v(avatar)
        } else {
            val first = images.first()
            com.bumptech.glide.b_2.e(context.applicationContext)
                .l(first)
                .n(d6.i_2())
                .v(avatar)
        }

        // The arrow and the "my movies" item appear only while signed in.
        arrow.visibility = if (isSignedIn) View.VISIBLE else View.GONE

        val menu = navigationView.menu
        val menuItem = menu.findItem(R.id.nav_my_movies)
        val isVisible = isSignedIn
        menuItem.isVisible = isVisible

        // On the "hms" store, hide amediateka when the DRM scheme isn't supported
        if ("google".equals("hms", ignoreCase = false) && !MediaDrm.isCryptoSchemeSupported(t1.g.d)) {
            val amediatekaMenu = menu.findItem(R.id.nav_amediateka)
            amediatekaMenu.isVisible = false
        }
    }

    // DrawerListener
    override fun a(drawerView: View) {
    }

    override fun b(drawerView: View) {
    }

    override fun c(drawerView: View, slideOffset: Float) {
    }

    // EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadsChangedEvent(event: DownloadsChangedEvent) {
        // The downloads item is hidden when there are no items; the counter is blank when the
        // total size is 0.
        navigationView.menu.findItem(R.id.nav_my_downloads).isVisible = event.items > 0
        val s = if (event.size > 0) DurationFormatter.formatSize(event.size) else ""
        downloadsCounter.text = s
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInOut(event: SignInOutEvent?) {
        AppLog.logDebug("onSignInOut")
        refreshHeader()
    }
}
