// Stands in for appcompat's MenuItemHoverListener as the shrunk build names it (m9.b_2): told when
// the pointer enters or leaves a menu item (app/core2/MultiHandler).
package m9;

import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuBuilder;

public interface b_2 {
    void d(MenuBuilder menu, MenuItem item);

    void n(MenuBuilder menu, MenuItem item);
}
