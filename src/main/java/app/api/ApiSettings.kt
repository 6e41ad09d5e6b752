package app.api

/** The device details a request handler may send along (see api.ClientSettings). */
interface ApiSettings {
    /**
     * Its version may be null when the package record could not be read.
     */
    val appInfo: AppInfo
    val network: String?
    val operator: String?
    val drmEngines: String?
    val isTv: Boolean
    val isTablet: Boolean
    val isTicHard: Boolean
    val isAosp: Boolean
    val pushToken: String?
}
