// Stands in for media-compat's obfuscated MediaControllerCompat.MediaControllerImplApi29
// (android.support.v4.media.session.i here); it behaves as the API 21 controller.
package android.support.v4.media.session;

import android.content.Context;

public class i_2 extends h_2 {
    public i_2(Context context, MediaSessionCompat.Token token) {
        super(context, token);
    }
}
