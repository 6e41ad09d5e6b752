package request

/** A request being built: its headers (config) and its query parameters (request). */
class RequestParams {
    class Config {
        /**
         * Linked maps keep insertion order; adding a name twice replaces its value.
         */
        val headers = LinkedHashMap<String, String>()
    }

    class Request {
        val parameters = LinkedHashMap<String, String>()
    }

    val config = Config()
    val request = Request()
}
