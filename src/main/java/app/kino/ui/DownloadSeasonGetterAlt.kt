/*
 * Works like DownloadSeasonGetter but as a separate class: SEASON_PROPERTY is a property reference
 * that reads the season number of a DownloadFile.
 */
package app.kino.ui

import ru.obsavel.android.dao.model.kino.DownloadFile
import kotlin.jvm.internal.PropertyReference1Impl as l_2

class DownloadSeasonGetterAlt(
    owner: Class<*>,
    name: String,
    signature: String
) : l_2(owner, name, signature, 0) {

    companion object {
        val SEASON_PROPERTY = DownloadSeasonGetterAlt(
            DownloadFile::class.java,
            "season",
            "getSeason()I"
        )
    }

    override fun get(receiver: Any?): Any {
        // The cast is unchecked, so any other receiver throws ClassCastException.
        return (receiver as DownloadFile).season
    }
}
