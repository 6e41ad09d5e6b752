/*
 * Empty DRM info listener for registering with a DrmManagerClient.
 */
package app.kino.ui

import android.drm.DrmInfoEvent
import android.drm.DrmManagerClient

class DrmInfoListener : DrmManagerClient.OnInfoListener {
    override fun onInfo(drmManagerClient: DrmManagerClient?, drmInfoEvent: DrmInfoEvent) {
        // Info events need no handling.
    }
}
