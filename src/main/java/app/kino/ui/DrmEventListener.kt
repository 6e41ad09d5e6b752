/*
 * Reacts only to DRM info being processed. It then runs an action built from the player activity,
 * the content path and the URI on the UI thread, and every other event type is ignored.
 */
package app.kino.ui

import android.drm.DrmEvent
import android.drm.DrmManagerClient
import android.net.Uri
import androidx.emoji2.text.l_2
import ru.obsavel.android.ui.activity.PlayVideoActivity

class DrmEventListener(
    val activity: PlayVideoActivity,
    val path: String?,
    val uri: Uri?
) : DrmManagerClient.OnEventListener {
    override fun onEvent(drmManagerClient: DrmManagerClient?, drmEvent: DrmEvent) {
        when (drmEvent.type) {
            DrmEvent.TYPE_DRM_INFO_PROCESSED -> {
                // Path and uri are passed on as given, nulls included.
                activity.runOnUiThread(
                    l_2(
                        activity,
                        path,
                        uri,
                        17
                    )
                )
            }
            else -> {}
        }
    }
}
