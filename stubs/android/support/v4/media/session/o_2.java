// Stands in for media-compat's obfuscated MediaControllerCompat.TransportControlsApi29
// (android.support.v4.media.session.o here).
package android.support.v4.media.session;

import android.media.session.MediaController;

public class o_2 extends n_2 {
    public o_2(MediaController.TransportControls controls) {
        super(controls);
    }
}
