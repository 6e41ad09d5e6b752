/*
 * Works like DownloadEpisodeGetter but as a separate class: EPISODE_PROPERTY is a property
 * reference that returns a DownloadFile's episode number, boxed as Any.
 */
package app.kino.ui

import ru.obsavel.android.dao.model.kino.DownloadFile
import kotlin.jvm.internal.PropertyReference1Impl as l_2

class DownloadEpisodeGetterAlt(
    owner: Class<*>,
    name: String,
    signature: String
) : l_2(owner, name, signature, 0) {

    companion object {
        val EPISODE_PROPERTY = DownloadEpisodeGetterAlt(
            DownloadFile::class.java,
            "episode",
            "getEpisode()I"
        )
    }

    override fun get(receiver: Any?): Any {
        // Unchecked cast, so other receiver types throw ClassCastException.
        return (receiver as DownloadFile).episode
    }
}
