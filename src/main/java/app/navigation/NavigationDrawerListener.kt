/*
 * Lays out a navigation drawer around system window insets and routes its menu selections. When
 * insets arrive, the menu list is padded, the header layout gets the full insets, and the insets
 * are then consumed. On a selection, the code reads a NavigationDrawerController stored as a tag
 * on the NavigationView under R.id.nav_view. It then starts another activity, switches the content
 * section in MainActivity and closes the drawer, or builds a promo code dialog. Selections are
 * refused until that tag is set.
 */
package app.navigation

import android.app.AlertDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import app.dialogs.PromoClickListener
import app.dialogs.PromoCodeDialog
import com.google.android.material.navigation.NavigationView
import downloads.ui.NavigationDrawerController
import androidx.core.graphics.Insets as b_2
import androidx.appcompat.view.menu.MenuBuilder.Callback as j_2
import androidx.appcompat.view.menu.MenuBuilder as l_2
import androidx.core.view.ViewCompat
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
 * One instance serves as both the insets listener and the menu callback; the two roles share only
 * navigationView.
 */
class NavigationDrawerListener(
    val navigationView: NavigationView
) : u_2, j_2 {

    override fun onApplyWindowInsets(
        view: View,
        insets: y1_2
    ): y1_2 {
        val nav = navigationView
        // NavigationView keeps its menu list as its first child; the header views sit in one
        // layout inside that list. Both are reached through the public view tree.
        val menuView = nav.getChildAt(0)
        // This is null when there is no header at index 0 or its parent is not a ViewGroup; the
        // child count then counts as 0 and the dispatch below is skipped.
        val headerLayout = nav.getHeaderView(0)?.parent as? ViewGroup
        // The drawer counts as behind the status bar when it starts at the top of the screen.
        val location = IntArray(2)
        nav.getLocationOnScreen(location)
        // A drawer laid out at y 48 counts as not behind the status bar, so its menu gets 0 top
        // padding whatever the inset is.
        val behindStatusBar = location[1] == 0

        val top = insets.systemWindowInsetTop
        // Top padding only follows the inset while the header has no children. With a top inset
        // of 24 and no header views, the menu gets 24 of top padding. With any child present it
        // gets 0.
        val headerTop = if ((headerLayout?.childCount ?: 0) > 0 || !behindStatusBar) 0 else top
        // Bottom padding always follows the bottom inset.
        menuView?.setPadding(0, headerTop, 0, insets.systemWindowInsetBottom)
        if (headerLayout != null) {
            // The header receives the insets before they are consumed, so its own views can still
            // react to the top inset.
            ViewCompat.dispatchApplyWindowInsets(headerLayout, insets)
        }

        // Drawing is turned off only when all four system window insets are zero; any nonzero side
        // turns it back on.
        nav.setWillNotDraw(insets.systemWindowInsets == b_2.NONE)
        // Queues a redraw on the next frame so the updated padding and draw flag take effect.
        nav.postInvalidateOnAnimation()
        // This returns a copy with the system window insets zeroed, so views that receive the
        // result see none; the header has already had the full values.
        return insets.consumeSystemWindowInsets()
    }

    /**
     * Menu mode changes need no handling here.
     */
    override fun onMenuModeChange(menu: l_2) {}

    /**
     * This returns false only when no controller tag is present; every other selection returns
     * true, even for unmatched ids.
     */
    override fun onMenuItemSelected(menu: l_2, item: MenuItem): Boolean {
        val navigationView = navigationView
        val listener = navigationView.getTag(R.id.nav_view)
        if (listener == null) {
            return false
        }

        // The tag must hold a NavigationDrawerController; any other type makes this cast throw.
        val controller = listener as NavigationDrawerController
        val activity: MainActivity = controller.activity
        val id = item.itemId

        when (id) {
            // About, downloads and settings open a separate activity; they leave the checked item
            // unchanged and do not close the drawer.
            R.id.nav_about -> {
                val intent = Intent(activity, AboutActivity::class.java)
                activity.startActivity(intent)
                return true
            }
            // Section items mark themselves checked, switch the MainActivity content, then close
            // the drawer.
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
            // Home switches content without marking the item checked.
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
                // The current section is set to myMoviesTab before a new MyMoviesFragment is shown
                // under the nav_my_movies title.
                activity.currentSection = activity.myMoviesTab
                activity.showFragment(R.string.nav_my_movies, 0, MyMoviesFragment())
                controller.closeDrawerIfOpen()
                return true
            }
            R.id.nav_promo_code -> {
                // This throws if the session holder is empty when the promo item is tapped.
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
                // The dialog is shown before the views are looked up, which works because the
                // lookups search the inflated promoLayout, not the dialog.
                alertDialog?.show()
                
                // This throws if the view with id code is not an EditText.
                val codeField = promoLayout.findViewById<View>(R.id.code) as EditText
                promoDialog.codeField = codeField
                
                // Both click listeners share the same promoDialog, whose fields are all filled in
                // before the user can tap either view.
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
        // Ids that match no branch still report the selection as handled.
        return true
    }
}
