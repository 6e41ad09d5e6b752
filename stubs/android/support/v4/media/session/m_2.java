// Stands in for media-compat's obfuscated MediaControllerCompat.TransportControlsApi21
// (android.support.v4.media.session.m here): transport controls over the framework ones.
package android.support.v4.media.session;

import android.media.session.MediaController;

public class m_2 {
    public final MediaController.TransportControls a;

    public m_2(MediaController.TransportControls controls) {
        this.a = controls;
    }
}
