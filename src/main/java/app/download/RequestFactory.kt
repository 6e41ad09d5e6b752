package app.download

import java.net.HttpURLConnection
import java.net.URL

/**
 * Every request built here uses the GET method; no other verb is offered.
 */
class RequestFactory {
    /** Opens the connection of a request to url. */
    fun create(url: URL): HttpURLConnection = url.openConnection() as HttpURLConnection

    companion object {
        fun getRequest(url: String): HttpConnection = HttpConnection(url, "GET")
    }
}
