package http

import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.zip.GZIPInputStream

/**
 * One HTTP request over HttpURLConnection. The connection is opened lazily on first use, so
 * headers and timeouts set through getConnection() apply before anything is sent. A body is
 * written to output (opened by form); the caller closes it before reading the answer.
 */
class HttpRequest(url: String, private val method: String) {

    /**
     * MalformedURLException is an IOException, so a bad url fails here as HttpRequestException.
     */
    private val url: URL = try {
        URL(url)
    } catch (e: IOException) {
        throw HttpRequestException(e)
    }

    private var connection: HttpURLConnection? = null

    // When true, a gzip-encoded answer is unpacked while it is read.
    @JvmField
    var uncompress: Boolean = false

    @JvmField
    var progress: UploadProgress = UploadProgress.DEFAULT

    // The open request body, or null when none was started or it was already closed.
    @JvmField
    var output: OutputStream? = null

    @JvmField
    var bufferSize: Int = 8192

    /**
     * Stays -1 until a size is known, which matches the unknown total of UploadProgress.
     */
    @JvmField
    var totalSize: Long = -1

    @JvmField
    var totalWritten: Long = 0

    /**
     * Opening does not connect; the network is used only once a body or response code is asked
     * for. Non-null after the first successful call.
     */
    fun getConnection(): HttpURLConnection? {
        if (connection == null) {
            try {
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = method
                connection = conn
            } catch (e: IOException) {
                throw HttpRequestException(e)
            }
        }
        return connection
    }

    fun header(name: String, value: String?): HttpRequest {
        getConnection()!!.setRequestProperty(name, value)
        return this
    }

    fun code(): Int = try {
        // The body must be closed first, because reading the code sends the request.
        closeOutput()
        getConnection()!!.responseCode
    } catch (e: IOException) {
        throw HttpRequestException(e)
    }

    /**
     * The answer's body: the error stream for codes of 400 and up (falling back to the input
     * stream when there is none), unpacked when uncompress is set and the answer is gzip.
     */
    fun stream(): InputStream {
        val conn = getConnection()!!
        val stream: InputStream = try {
            if (code() < HttpURLConnection.HTTP_BAD_REQUEST) conn.inputStream
            else conn.errorStream ?: conn.inputStream
        } catch (e: IOException) {
            throw HttpRequestException(e)
        }
        // Only an answer labelled gzip is unpacked; other encodings are returned as read.
        if (!uncompress || "gzip" != conn.contentEncoding) return stream
        return try {
            // GZIPInputStream reads the gzip header in its constructor, so a bad header fails
            // here.
            GZIPInputStream(stream)
        } catch (e: IOException) {
            throw HttpRequestException(e)
        }
    }

    fun buffer(): BufferedInputStream = BufferedInputStream(stream(), bufferSize)

    private fun openOutput(): OutputStream {
        var out = output
        if (out == null) {
            val conn = getConnection()!!
            // doOutput must be set before outputStream is opened; later calls reuse the open
            // stream.
            conn.doOutput = true
            out = try {
                conn.outputStream
            } catch (e: IOException) {
                throw HttpRequestException(e)
            }
            output = out
        }
        return out!!
    }

    private fun closeOutput() {
        val out = output ?: return
        // Cleared before close, so a failed close is not attempted again by code().
        output = null
        out.close()
    }

    companion object {

        @JvmStatic
        fun get(url: String): HttpRequest = HttpRequest(url, "GET")

        /**
         * The charset parameter of a Content-Type value, without quotes, or null when there is
         * none. For example "application/json; charset=utf-8" gives "utf-8".
         */
        @JvmStatic
        fun charsetOf(contentType: String?): String? {
            if (contentType == null) return null
            // drop(1) skips the media type, so only the parameters are searched.
            for (part in contentType.split(';').drop(1)) {
                val eq = part.indexOf('=')
                if (eq < 0) continue
                if (part.substring(0, eq).trim().equals("charset", ignoreCase = true)) {
                    val value = part.substring(eq + 1).trim().removeSurrounding("\"")
                    return value.ifEmpty { null }
                }
            }
            return null
        }

        /**
         * Sends params as an url-encoded UTF-8 form body: the Content-Type is set and the pairs
         * are written to the request's output, which stays open until the answer is read.
         */
        @JvmStatic
        fun form(request: HttpRequest, params: Map<String, *>) {
            request.header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
            val body = params.entries.joinToString("&") {
                // A null value is sent as an empty string, so "key=" still appears.
                URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value?.toString() ?: "", "UTF-8")
            }.toByteArray(Charsets.UTF_8)
            try {
                val out = request.openOutput()
                out.write(body)
                // totalWritten adds up across calls; the total passed is only this body's size.
                request.totalWritten += body.size
                request.progress.onUpload(request.totalWritten, body.size.toLong())
            } catch (e: IOException) {
                throw HttpRequestException(e)
            }
        }
    }
}
