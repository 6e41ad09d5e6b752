// Stands in for appcompat's CascadingMenuPopup.CascadingMenuInfo as the shrunk build names it
// (l.e_2): one shown level of a cascading menu (app/core2/MultiHandler).
package l;

import androidx.appcompat.view.menu.MenuBuilder;

public class e_2 {
    /** The menu shown at this level. */
    public final MenuBuilder b;

    public e_2(MenuBuilder menu) {
        this.b = menu;
    }
}
