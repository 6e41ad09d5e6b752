/*
 * Property reference for DownloadFile's season getter; SEASON_PROPERTY returns the season number
 * of the DownloadFile it is given, boxed as Any.
 */
package app.kino.ui

import ru.obsavel.android.dao.model.kino.DownloadFile
import kotlin.jvm.internal.PropertyReference1Impl as l_2

class DownloadSeasonGetter(
    owner: Class<*>,
    name: String,
    signature: String
) : l_2(owner, name, signature, 0) {

    companion object {
        val SEASON_PROPERTY = DownloadSeasonGetter(
            DownloadFile::class.java,
            "season",
            "getSeason()I"
        )
    }

    override fun get(receiver: Any?): Any {
        // Any other receiver type fails the cast with ClassCastException.
        return (receiver as DownloadFile).season
    }
}
