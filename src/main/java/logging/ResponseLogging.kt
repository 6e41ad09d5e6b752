package logging

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request

/**
 * Writes a response's status line, request and headers to the call's logger.
 */
object ResponseLogging {
    fun logResponse(logger: CallLogger, response: HttpResponse) {
        logger.log("RESPONSE: ${response.status}")
        logger.log("METHOD: ${response.request.method.value}")
        logger.log("FROM: ${response.request.url}")
        logger.log("COMMON HEADERS")
        // Repeated values of one header are joined with "; " into one line per name.
        response.headers.forEach { name, values -> logger.log("-> $name: ${values.joinToString("; ")}") }
    }
}
