// Stands in for a.a_2 of the app's shrunk build: the player's checks and logging (u: argument
// check, j: state check, v: verbose log line).
package a;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void u(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void j(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void v(String message) {
        Log.v("ExoPlayer", message);
    }
}
