/*
 * Describes DownloadFile's episode property as a one-argument property reference; the shared
 * EPISODE_PROPERTY reads the episode number from a DownloadFile receiver.
 */
package app.kino.ui

import ru.obsavel.android.dao.model.kino.DownloadFile
import kotlin.jvm.internal.PropertyReference1Impl as l_2

class DownloadEpisodeGetter(
    owner: Class<*>,
    name: String,
    signature: String
) : l_2(owner, name, signature, 0) {

    companion object {
        val EPISODE_PROPERTY = DownloadEpisodeGetter(
            DownloadFile::class.java,
            "episode",
            "getEpisode()I"
        )
    }

    override fun get(receiver: Any?): Any {
        // The cast is unchecked, so any other receiver throws ClassCastException.
        return (receiver as DownloadFile).episode
    }
}
