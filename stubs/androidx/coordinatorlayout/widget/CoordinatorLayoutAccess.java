// Stands in for the obfuscated field accesses CoordinatorLayout.n / CoordinatorLayout.o (the private
// mLastInsets and mDrawStatusBarBackground) that app/eventbus/Dispatcher's insets listener uses.
package androidx.coordinatorlayout.widget;

import androidx.core.view.WindowInsetsCompat;
import java.lang.reflect.Field;

public final class CoordinatorLayoutAccess {
    private CoordinatorLayoutAccess() {
    }

    /**
     * Unlike a direct field write, a missing field or denied access here fails with an
     * IllegalStateException that wraps the reflection error.
     */
    private static Field field(String name) throws ReflectiveOperationException {
        Field field = CoordinatorLayout.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static void setLastInsets(CoordinatorLayout layout, WindowInsetsCompat insets) {
        try {
            field("mLastInsets").set(layout, insets);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean drawStatusBarBackground(CoordinatorLayout layout) {
        try {
            return field("mDrawStatusBarBackground").getBoolean(layout);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setDrawStatusBarBackground(CoordinatorLayout layout, boolean draw) {
        try {
            field("mDrawStatusBarBackground").setBoolean(layout, draw);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
