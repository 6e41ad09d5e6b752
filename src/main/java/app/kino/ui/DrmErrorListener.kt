/*
 * On any DRM error, posts PlayVideoAction with argument 1 to the player's handler, which must
 * already be set.
 */
package app.kino.ui

import android.drm.DrmErrorEvent
import android.drm.DrmManagerClient
import ru.obsavel.android.ui.activity.PlayVideoActivity

class DrmErrorListener(val activity: PlayVideoActivity) : DrmManagerClient.OnErrorListener {

    override fun onError(drmManagerClient: DrmManagerClient?, drmErrorEvent: DrmErrorEvent) {
        activity.handler!!.post(
            PlayVideoAction(activity, 1)
        )
    }
}
