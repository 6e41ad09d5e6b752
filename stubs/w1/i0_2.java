// Stands in for the obfuscated media3 utility class w1.i0_2 (androidx.media3.common.util.Util in the
// shipped build); each member the app calls delegates to the served media3 Util.
package w1;

import android.net.Uri;
import android.os.Handler;

import androidx.media3.common.util.Util;

public final class i0_2 {
    private i0_2() {
    }

    public static boolean P(int encoding) {
        return Util.isEncodingLinearPcm(encoding);
    }

    public static String s(byte[] bytes) {
        return Util.fromUtf8Bytes(bytes);
    }

    public static int M(Uri uri, String mimeType) {
        return Util.inferContentTypeForUriAndMimeType(uri, mimeType);
    }

    public static Handler r(Handler.Callback callback) {
        return Util.createHandlerForCurrentOrMainLooper(callback);
    }

    public static long T(long timeMs) {
        return Util.msToUs(timeMs);
    }
}
