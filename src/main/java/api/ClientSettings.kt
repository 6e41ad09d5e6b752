package api

import app.api.ApiSettings
import app.api.AppInfo

/**
 * Device details for the request handler: app version, network type, operator, DRM engines,
 * whether it is a TV, a tablet, a TIC device, an AOSP (no Google services) build, and the push token.
 */
class ClientSettings(
    override val appInfo: AppInfo,
    override val network: String?,
    override val operator: String?,
    override val drmEngines: String?,
    override val isTv: Boolean,
    override val isTablet: Boolean,
    override val isTicHard: Boolean,
    override val isAosp: Boolean,
    override val pushToken: String?
) : ApiSettings
