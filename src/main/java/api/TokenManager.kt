package api

import app.api.ApiHelper
import storage.TokenStorage

/** DRM support flags of the device and the token store, as the request handler gets them. */
class TokenManager(
    override val clearKeySupported: Boolean,
    override val widevineSupported: Boolean,
    override val tokenStorage: TokenStorage
) : ApiHelper
