// Stands in for android.support.v4.media.session.a0_2 of the app's shrunk build: the support
// library's MediaSessionCompat under its shrunk name. b holds the session's implementation (u_2,
// which keeps the token); q(bundle) is ensureClassLoader, so a received bundle can read the
// support library's parcelables.
package android.support.v4.media.session;

import android.os.Bundle;

public class a0_2 {
    public Object b;

    public static void q(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(a0_2.class.getClassLoader());
        }
    }
}
