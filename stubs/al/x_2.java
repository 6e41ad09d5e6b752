// Stands in for Google Datatransport's Logging helper (obfuscated al.x_2): tags get the
// "TRuntime." prefix and messages go to android.util.Log.
package al;

import android.util.Log;

public final class x_2 {
    private x_2() {
    }

    public static String v(String tag) {
        return "TRuntime." + tag;
    }

    public static void h(String tag, String format, Object arg) {
        String t = v(tag);
        if (Log.isLoggable(t, Log.DEBUG)) {
            Log.d(t, String.format(format, arg));
        }
    }

    public static void i(String tag, String message, Throwable error) {
        String t = v(tag);
        if (Log.isLoggable(t, Log.ERROR)) {
            Log.e(t, message, error);
        }
    }
}
