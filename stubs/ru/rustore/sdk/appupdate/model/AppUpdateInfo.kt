// Stands in for the RuStore AppUpdate SDK's AppUpdateInfo (the SDK is not served): what the store
// says about an update of this app, built by its Factory from the parsed store answer.
package ru.rustore.sdk.appupdate.model

import app.update.UpdateInfoParser

class AppUpdateInfo(
    val availableVersionCode: Long,
    val updateAvailability: Int,
    val installStatus: Int
) {

    /** Builds the info from a store answer read with [parser]. */
    class Factory(private val parser: UpdateInfoParser) {
        fun create(answer: Map<String, Any?>): AppUpdateInfo = AppUpdateInfo(
            parser.readLong(answer, "availableVersionCode"),
            parser.readInt(answer, "updateAvailability"),
            parser.readInt(answer, "installStatus")
        )
    }

    companion object {
        const val UPDATE_NOT_AVAILABLE = 1
        const val UPDATE_AVAILABLE = 2
    }
}
