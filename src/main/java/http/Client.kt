package http

import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequestBuilder

/** Sends a built request and gives the call with its (still streaming) response. */
fun interface Client {
    /**
     * The body has not been read yet; the caller consumes it from the returned call.
     */
    suspend fun execute(builder: HttpRequestBuilder): HttpClientCall
}
