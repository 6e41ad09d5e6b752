package delegate;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

/** The window an activity's menus belong to. */
public class WindowDelegate {
    public final Window window;

    public WindowDelegate(Window window) {
        this.window = window;
    }

    /** Closes the action menu and tells the window's callback that its panel closed. */
    public void closeActionMenu(MenuBuilder menu) {
        menu.close();
        // The callback may be absent, in which case only the menu is closed.
        Window.Callback callback = window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}
