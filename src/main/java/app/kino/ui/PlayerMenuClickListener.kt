/*
 * Handles clicks in the player's options popup. Every click flips the item's checked state, and
 * captions then switches subtitles to match. Quality opens a second popup anchored on optionsBtn.
 * That popup lists every quality_items name, enables only those the player reports plus the Авто
 * entry, and marks the current quality with a bullet.
 */
package app.kino.ui

import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import io.sentry.android.core.internal.gestures.c_2
import androidx.appcompat.view.menu.MenuBuilder as MenuItems
import androidx.appcompat.widget.PopupMenu as CompatPopupMenu
import ru.obsavel.android.ui.activity.PlayVideoActivity
import ru.tv1.kino.R
import storage.SessionManager as AppPreferences

class PlayerMenuClickListener(val activity: PlayVideoActivity) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Flipped first, so setCaptions receives the new state.
        item.isChecked = !item.isChecked
        val quality = item.itemId
        when (quality) {
            R.id.captions -> {
                activity.playerView?.setCaptions(item.isChecked)
            }
            R.id.quality -> {
                // A negative index means nothing is chosen yet, so the stored preference fills it.
                if (activity.qualityIndex < 0) {
                    activity.qualityIndex = AppPreferences.instanceHolder.getInstance()!!.getQualityIndex()
                }

                // Copied into a mutable list so Авто can go at position 0 without touching the
                // player's list.
                val qualities = activity.playerView!!.getQualities().toMutableList()
                // add first position
                qualities.add(0, "Авто")

                val popupMenu =
                    CompatPopupMenu(activity, activity.findViewById<View>(R.id.optionsBtn)!!)

                val menu = popupMenu.menu as MenuItems
                // Runs from 0 to size minus 1, one menu item per configured quality name.
                val range = 0..activity.resources.getStringArray(R.array.quality_items).size -1

                for (i in range) {
                    val name = activity.resources.getStringArray(R.array.quality_items)[i]
                    val exists = qualities.contains(name)

                    // Falls back to 0 when the chosen name is missing from the stream. For
                    // example, index 3 with that name absent resets to 0, and items already added
                    // keep their labels.
                    if (activity.qualityIndex == i && !exists) {
                        activity.qualityIndex = 0
                    }

                    // All items share group and id 0 and differ only by their order value i and
                    // their title.
                    menu.add(0, 0, i, name + (if (activity.qualityIndex == i && exists) " •" else ""))

                    // getItem(i) is the item just added, because items are added in order from 0.
                    menu.getItem(i).isEnabled = exists
                }
                // PopupMenu.show: shown once, and an anchor is required ("MenuPopupHelper cannot be
                // used without an anchor").
                popupMenu.show()

                popupMenu.setOnMenuItemClickListener(c_2<Any?>(10, activity))
            }
        }

        // Returns false on every path, so the click is not reported as consumed.
        return false
    }
}
