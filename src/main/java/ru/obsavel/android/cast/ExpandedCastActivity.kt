/*
 * Hilt-enabled expanded Cast controller screen that adds a Cast route button to its options menu.
 */
package ru.obsavel.android.cast

import android.view.Menu
import com.google.android.gms.cast.framework.CastButtonFactory
import dagger.hilt.android.AndroidEntryPoint
import ru.tv1.kino.R

@AndroidEntryPoint
class ExpandedCastActivity : Hilt_ExpandedCastActivity() {
    /**
     * The menu is inflated first because setUpMediaRouteButton needs media_route_menu_item to
     * exist; returning true shows the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_expanded_cast, menu)
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return true
    }
}
