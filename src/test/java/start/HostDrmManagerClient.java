package start;

import android.drm.DrmManagerClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's DRM framework: Robolectric has no DRM plug-ins, and its DrmManagerClient fails on the empty support
 * list. A device without DRM engines names none.
 */
@Implements(DrmManagerClient.class)
public class HostDrmManagerClient {

    @Implementation
    protected String[] getAvailableDrmEngines() {
        // An empty array rather than null, so callers can go over it as they would on a device
        // with no DRM engines.
        return new String[0];
    }
}
