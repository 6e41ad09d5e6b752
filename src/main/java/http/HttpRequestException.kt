package http

import java.io.IOException

/**
 * An I/O failure while sending an HttpRequest or reading its answer, rethrown unchecked; the
 * IOException is kept as the cause.
 */
class HttpRequestException(cause: IOException) : RuntimeException(cause) {
    /**
     * Narrowed to IOException; the constructor accepts nothing else, so the cast holds.
     */
    override val cause: IOException
        get() = super.cause as IOException
}
