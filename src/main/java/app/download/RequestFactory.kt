package app.download

/**
 * Every request built here uses the GET method; no other verb is offered.
 */
class RequestFactory {
    companion object {
        fun getRequest(url: String): HttpConnection = HttpConnection(url, "GET")
    }
}
