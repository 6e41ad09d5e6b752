// Stands in for appcompat's MenuBuilder.Callback as the shrunk build names it (l.j_2): told when a
// menu item is selected and when the menu's mode changes (app/core2/MultiHandler).
package l;

import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuBuilder;

public interface j_2 {
    boolean r(MenuBuilder menu, MenuItem item);

    void m(MenuBuilder menu);
}
