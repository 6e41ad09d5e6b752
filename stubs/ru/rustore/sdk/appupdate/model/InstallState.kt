// Stands in for the RuStore AppUpdate SDK's InstallState (the SDK is not served): how far the store
// has got with downloading and installing an update, as the RuStore app broadcasts it in extras.
package ru.rustore.sdk.appupdate.model

import android.os.Bundle

data class InstallState(
    val bytesDownloaded: Long,
    val totalBytesToDownload: Long,
    val packageName: String,
    val installStatus: Int,
    val installErrorCode: Int
) {
    companion object {
        const val EXTRA_BYTES_DOWNLOADED = "bytesDownloaded"
        const val EXTRA_TOTAL_BYTES = "totalBytesToDownload"
        const val EXTRA_PACKAGE_NAME = "packageName"
        const val EXTRA_INSTALL_STATUS = "installStatus"
        const val EXTRA_INSTALL_ERROR_CODE = "installErrorCode"

        /** The state before the store has said anything (status 0, unknown). */
        @JvmName("empty\$sdk_public_appupdate_release")
        fun empty(): InstallState = InstallState(0L, 0L, "", 0, 0)

        /** Reads a state from broadcast extras; null when they carry no install status. */
        @JvmStatic
        fun of(extras: Bundle): InstallState? {
            if (!extras.containsKey(EXTRA_INSTALL_STATUS)) return null
            return InstallState(
                extras.getLong(EXTRA_BYTES_DOWNLOADED),
                extras.getLong(EXTRA_TOTAL_BYTES),
                extras.getString(EXTRA_PACKAGE_NAME) ?: "",
                extras.getInt(EXTRA_INSTALL_STATUS),
                extras.getInt(EXTRA_INSTALL_ERROR_CODE)
            )
        }
    }
}
