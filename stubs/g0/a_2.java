// Stands in for androidx core's ColorUtils as shrunk into the app (g0.a_2): h = setAlphaComponent.
package g0;

public final class a_2 {
    private a_2() {
    }

    public static int h(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }
}
