package app.api

import storage.TokenStorage

/** What a request handler knows of the device's DRM support, and the store of the user's tokens. */
interface ApiHelper {
    val clearKeySupported: Boolean
    val widevineSupported: Boolean
    /**
     * The store the request handler reads the user's tokens from and keeps them in.
     */
    val tokenStorage: TokenStorage
}
