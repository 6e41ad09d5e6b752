package responses

/** A response: its status code and body. */
class Response(@JvmField val code: Int, @JvmField val body: String?)
