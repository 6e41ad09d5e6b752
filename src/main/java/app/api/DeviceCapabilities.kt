package app.api

import storage.TokenStorage

/** The device's DRM support (ClearKey, WisePlay) and the user's token store, for the request handler. */
class DeviceCapabilities(
    override val clearKeySupported: Boolean,
    override val widevineSupported: Boolean,
    override val tokenStorage: TokenStorage,
) : ApiHelper
