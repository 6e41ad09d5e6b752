package streams

import http.HttpRequest
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.Callable

/**
 * Copies input to output in chunks of the request's buffer size, reporting each chunk to the
 * request's progress. The input is closed afterwards (close errors ignored); the output stays
 * open for the caller. Returns the request.
 */
class CopyOperation(
    private val input: InputStream,
    private val request: HttpRequest,
    private val output: OutputStream
) : Callable<HttpRequest> {

    @Throws(IOException::class)
    override fun call(): HttpRequest {
        try {
            val buffer = ByteArray(request.bufferSize)
            var read = input.read(buffer)
            while (read != -1) {
                output.write(buffer, 0, read)
                // A running total, so progress gets the bytes written so far, not the chunk size.
                request.totalWritten += read
                request.progress.onUpload(request.totalWritten, request.totalSize)
                read = input.read(buffer)
            }
        } finally {
            // Close errors are swallowed so they neither hide an error from the copy nor fail a
            // finished copy.
            try {
                input.close()
            } catch (e: IOException) {
            }
        }
        return request
    }
}
