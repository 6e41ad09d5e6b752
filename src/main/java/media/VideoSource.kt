package media

import android.net.Uri
import ru.obsavel.android.dao.model.kino.Drm

/**
 * The stream the player shows: its uri and DRM settings, compared by value, and the position
 * (ms) to start from, which is not part of the comparison.
 */
data class VideoSource(val uri: Uri, val drm: Drm?) {
    /**
     * Declared in the body, so equals, hashCode and copy leave it out.
     */
    var position: Long = 0L
}
