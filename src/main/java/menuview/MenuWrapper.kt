package menuview

import android.content.Context
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.core.internal.view.SupportMenuItem

/**
 * Hands framework menu items to listeners written against the support menu: a SupportMenuItem
 * is wrapped once (the wrapper is kept for later events on the same item), any other item is
 * passed on as it is.
 */
open class MenuWrapper(val context: Context) {
    /**
     * Keyed by the item, so one item always gets the same wrapper; entries are never removed.
     */
    private val wrappers = HashMap<SupportMenuItem, MenuItem>()

    fun wrapMenuItem(item: MenuItem): MenuItem {
        // Plain items need no wrapper and are never cached.
        if (item !is SupportMenuItem) return item
        return wrappers.getOrPut(item) { MenuItemWrapperICS(context, item) }
    }
}
