package app.navigation

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import app.dialogs.PromoClickListener
import app.dialogs.PromoCodeDialog
import com.google.android.material.navigation.NavigationView
import downloads.ui.NavigationDrawerController
import g0.b_2
import androidx.appcompat.view.menu.MenuBuilder.Callback as j_2
import androidx.appcompat.view.menu.MenuBuilder as l_2
import o0.s0_2
import androidx.core.view.OnApplyWindowInsetsListener as u_2
import androidx.core.view.WindowInsetsCompat as y1_2
import ru.obsavel.android.ui.activity.AboutActivity
import ru.obsavel.android.ui.activity.DownloadsActivity
import ru.obsavel.android.ui.activity.MainActivity
import ru.obsavel.android.ui.activity.MyMoviesFragment
import ru.obsavel.android.ui.activity.SettingsActivity
import ru.tv1.kino.R
import storage.SessionManager

/**
 * Handles inset updates for the wrapped navigationView and routes its menu selections to the
 * hosting MainActivity.
 */
class NavigationDrawerListener(
    val navigationView: NavigationView
) : u_2, j_2 {

    override fun onApplyWindowInsets(
        view: View,
        insets: y1_2
    ): y1_2 {
        val nav = navigationView
        // The rect is allocated once and then reused on every inset pass.
        if (nav.b == null) {
            nav.b = Rect()
        }
        val rect = nav.b
        val insetsImpl = insets.a
        // Rect.set takes left, top, right, bottom, so b(), d(), c() and a() are read in that
        // order.
        rect.set(insets.b(), insets.d(), insets.c(), insets.a())

        val presenter = nav.i
        val top = insets.d()
        // Top padding only follows the inset while the menu has no children
        if (presenter.z != top) {
            presenter.z = top
            val menuView = presenter.b
            // With a top inset of 24 and no menu children, the header gets 24 of top padding. With
            // any child present it gets 0.
            val headerTop = if (menuView.childCount > 0 || !presenter.x) 0 else presenter.z
            presenter.a.setPadding(0, headerTop, 0, presenter.a.paddingBottom)
        }
        val headerView = presenter.a
        // Bottom padding always follows insets.a(), while the header's current top padding is
        // kept.
        headerView.setPadding(0, headerView.paddingTop, 0, insets.a())
        s0_2.b(presenter.b, insets)

        nav.setWillNotDraw(insetsImpl.j() == b_2.e || nav.a == null)
        // Queues a redraw on the next frame so the updated rect and draw flag take effect.
        nav.postInvalidateOnAnimation()
        return insetsImpl.c()
    }

    override fun onMenuModeChange(menu: l_2) {}

    override fun onMenuItemSelected(menu: l_2, item: MenuItem): Boolean {
        val navigationView = navigationView
        val listener = navigationView.getTag(R.id.nav_view)
        // With no listener attached, the selection is reported as unhandled.
        if (listener == null) {
            return false
        }

        // Throws ClassCastException if the listener is any other type.
        val controller = listener as NavigationDrawerController
        val activity: MainActivity = controller.activity
        val id = item.itemId

        // Section items mark themselves checked and close the drawer. About, downloads, settings
        // and the promo dialog leave both the checked item and the drawer unchanged.
        when (id) {
            R.id.nav_about -> {
                val intent = Intent(activity, AboutActivity::class.java)
                activity.startActivity(intent)
                return true
            }
            R.id.nav_amediateka -> {
                item.isChecked = true
                activity.showAmediateka()
                controller.closeDrawerIfOpen()
                return true
            }
            R.id.nav_documentary -> {
                item.isChecked = true
                activity.showDocumentary()
                controller.closeDrawerIfOpen()
                return true
            }
            R.id.nav_kids -> {
                item.isChecked = true
                activity.showKids()
                controller.closeDrawerIfOpen()
                return true
            }
            R.id.nav_main -> {
                activity.showHome()
                controller.closeDrawerIfOpen()
                return true
            }
            R.id.nav_movies -> {
                item.isChecked = true
                activity.showMovies()
                controller.closeDrawerIfOpen()
                return true
            }
            R.id.nav_my_downloads -> {
                val intent = Intent(activity, DownloadsActivity::class.java)
                activity.startActivity(intent)
                return true
            }
            R.id.nav_my_movies -> {
                item.isChecked = true
                activity.currentSection = activity.myMoviesTab
                activity.showFragment(R.string.nav_my_movies, 0, MyMoviesFragment())
                controller.closeDrawerIfOpen()
                return true
            }
            R.id.nav_promo_code -> {
                // Throws NullPointerException if no SessionManager instance is held.
                val sessionManager = SessionManager.instanceHolder.get()!!
                val promoDialog = PromoCodeDialog()
                promoDialog.sessionManager = sessionManager
                promoDialog.activity = activity
                promoDialog.shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake_anim)
                
                val inflater = LayoutInflater.from(activity)
                val promoLayout = inflater.inflate(R.layout.dialog_promo_code, null)
                
                val builder = AlertDialog.Builder(activity, R.style.TV_Theme_AppCompat_Dialog_Alert)
                builder.setTitle(null)
                    .setView(promoLayout)
                    .setCancelable(true)
                val alertDialog = builder.create()
                promoDialog.dialog = alertDialog
                alertDialog?.show()
                
                val codeField = promoLayout.findViewById<View>(R.id.code) as EditText
                promoDialog.codeField = codeField
                
                promoLayout.findViewById<View>(R.id.promocode_rules)!!.setOnClickListener(PromoClickListener(promoDialog, 0))
                promoLayout.findViewById<View>(R.id.button)!!.setOnClickListener(PromoClickListener(promoDialog, 1))
                return true
            }
            R.id.nav_serials -> {
                item.isChecked = true
                activity.showSerials()
                controller.closeDrawerIfOpen()
                return true
            }
            R.id.nav_settings -> {
                val intent = Intent(activity, SettingsActivity::class.java)
                activity.startActivity(intent)
                return true
            }
            R.id.nav_subs -> {
                item.isChecked = true
                activity.showSubs()
                controller.closeDrawerIfOpen()
                return true
            }
        }
        // Ids not listed above are still reported as handled.
        return true
    }
}
