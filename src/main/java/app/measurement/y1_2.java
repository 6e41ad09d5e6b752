package app.measurement;

import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A delayed action posted by a handler. Kind 5: a cascading menu's hover opens the hovered item's
 * submenu, first closing the level shown after the hovered menu.
 */
public final class y1_2 implements Runnable {
    private final Object a;
    private final Object b;
    private final Object c;
    private final Object d;
    /**
     * Only kind 5 does anything; any other value of e makes run() a no-op.
     */
    private final int e;

    public y1_2(Object a, Object b, Object c, Object d, int e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public void run() {
        switch (this.e) {
            case 5: {
                l.f_2 popup = (l.f_2) this.a;
                l.e_2 next = (l.e_2) this.b;
                if (next != null) {
                    // The next level is closed at once, without closing the whole menu.
                    popup.shouldCloseImmediately = true;
                    next.b.close(false);
                    // Cleared straight after, so the flag holds for this one close only.
                    popup.shouldCloseImmediately = false;
                }
                MenuItem item = (MenuItem) this.c;
                // A null or disabled item, or one with no submenu, opens nothing, though the close
                // above has already happened.
                if (item != null && item.isEnabled() && item.hasSubMenu()) {
                    // 4 keeps the menu open while the submenu opens.
                    ((MenuBuilder) this.d).performItemAction(item, 4);
                }
                return;
            }
            default:
                return;
        }
    }
}
