package app.api

/** Gives the base URL of the API, requests' paths are appended to it. */
interface ApiUrlProvider {
    /**
     * Paths are appended to this URL as it is, so its trailing slash matters.
     */
    fun getUrl(): String
}
