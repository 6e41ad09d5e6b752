/*
 * Builds one HTTP request around a lazily created HttpURLConnection, lets callers set headers and
 * stream a URL-encoded form body, then opens the response as a buffered, optionally gunzipped
 * stream. Headers and form writing must come first: openOutput reads the charset from the
 * Content-Type already set, and openResponseStream closes the body and reads the status code,
 * which sends the request. The steps share the connection, the open body stream and the
 * contentTypeSet flag.
 */
package app.download

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.nio.CharBuffer
import java.util.zip.GZIPInputStream

class HttpConnection(url: CharSequence, requestMethod: String?) {
    /**
     * Null until the first getConnection call, which creates it and keeps it.
     */
    @JvmField
    var connection: HttpURLConnection? = null

    /**
     * Request body writer, opened once by openOutput and set back to null when the response is
     * opened.
     */
    @JvmField
    var body: CharsetOutputStream? = null

    /**
     * Set by writeForm after it writes the form Content-Type; while it is true, each further pair
     * is prefixed with '&'.
     */
    @JvmField
    var contentTypeSet = false

    /**
     * When true, openResponseStream unwraps a response whose Content-Encoding is exactly gzip.
     */
    @JvmField
    var uncompress = false

    /**
     * Replaced by a new RequestFactory each time openResponseStream runs.
     */
    @JvmField
    var requestFactory: RequestFactory = RequestFactory()

    /**
     * Parsed once at construction, so a malformed URL surfaces as IoWrapperException from the
     * constructor.
     */
    @JvmField
    val url: URL = try {
        URL(url.toString())
    } catch (e: MalformedURLException) {
        throw IoWrapperException(e)
    }

    @JvmField
    val requestMethod: String? = requestMethod

    companion object {
        /**
         * One factory shared by every instance; getConnection uses it to create connections.
         */
        @JvmField
        val connectionFactory: RequestFactory = RequestFactory()

        /**
         * Appends each entry as key=value, both URL-encoded in UTF-8, so {a=1, b=x y} writes
         * a=1&b=x+y. A null value writes just key=, a null key throws, and an empty map writes
         * neither a header nor a body.
         */
        @JvmStatic
        fun writeForm(request: HttpConnection, values: HashMap<*, *>) {
            if (!values.isEmpty()) {
                for (entry in values.entries) {
                    val key = entry.key!!
                    val value = entry.value
                    // Captured before the flag is set below, so the first pair gets no '&' and
                    // every later pair does.
                    val contentTypeSet = request.contentTypeSet
                    if (!contentTypeSet) {
                        if ("UTF-8".length == 0) {
                            request.setHeader("Content-Type", "application/x-www-form-urlencoded")
                        } else {
                            // The header must exist before openOutput, which parses charset=UTF-8
                            // from it to choose the body encoder.
                            request.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=" + "UTF-8")
                        }
                        request.contentTypeSet = true
                    }
                    try {
                        request.openOutput()
                        if (contentTypeSet) {
                            request.body!!.write('&'.code)
                        }
                        val keyBody = request.body!!
                        val encodedKey = URLEncoder.encode(key.toString(), "UTF-8")
                        // Only bytes up to limit are written, since the returned buffer's array
                        // may hold unused space beyond it.
                        val keyBytes = keyBody.encoder.encode(CharBuffer.wrap(encodedKey))
                        keyBody.write(keyBytes.array(), 0, keyBytes.limit())
                        request.body!!.write('='.code)
                        if (value != null) {
                            val valueBody = request.body!!
                            val encodedValue = URLEncoder.encode(value.toString(), "UTF-8")
                            val valueBytes = valueBody.encoder.encode(CharBuffer.wrap(encodedValue))
                            valueBody.write(valueBytes.array(), 0, valueBytes.limit())
                        }
                    } catch (e: IOException) {
                        throw IoWrapperException(e)
                    }
                }
            }
        }

        // Returns the charset parameter of a Content-Type header value, or null when there is none.
        @JvmStatic
        fun getCharset(str: String?): String? {
            if (str != null && str.length != 0) {
                val length = str.length
                // For text/html; charset="utf-8" the scan starts after the first ';', matches the
                // name charset and strips the quotes, returning utf-8. With no ';' or a trailing
                // ';' it returns null. Segments without '=' or with other names are skipped one by
                // one, and the name match is case-sensitive.
                var start = str.indexOf(';') + 1
                if (start != 0 && start != length) {
                    var end = str.indexOf(';', start)
                    if (end == -1) {
                        end = length
                    }
                    while (start < end) {
                        val nameEnd = str.indexOf('=', start)
                        if (nameEnd != -1 && nameEnd < end) {
                            val name = str.substring(start, nameEnd).trim { it <= ' ' }
                            if ("charset" == name) {
                                val param = str.substring(nameEnd + 1, end).trim { it <= ' ' }
                                val paramLength = param.length
                                if (paramLength != 0) {
                                    if (paramLength > 2 && '"' == param[0]) {
                                        val last = paramLength - 1
                                        if ('"' == param[last]) {
                                            return param.substring(1, last)
                                        }
                                    }
                                    return param
                                }
                            }
                        }
                        start = end + 1
                        end = str.indexOf(';', start)
                        if (end == -1) {
                            end = length
                        }
                    }
                }
            }
            return null
        }
    }

    /**
     * Closes any open body first so the request is complete; reading responseCode then sends it.
     * Codes below 400 read inputStream, while others prefer errorStream and fall back to
     * inputStream.
     */
    fun openResponseStream(): BufferedInputStream {
        val defaultFactory = RequestFactory()
        val responseCode = try {
            this.requestFactory = defaultFactory
            val openBody = this.body
            if (openBody != null) {
                try {
                    openBody.close()
                } catch (e: IOException) {
                    // closing errors are ignored
                }
                this.body = null
            }
            getConnection()!!.responseCode
        } catch (e: IOException) {
            throw IoWrapperException(e)
        }
        var input: InputStream?
        if (responseCode < 400) {
            try {
                input = getConnection()!!.inputStream
            } catch (e: IOException) {
                throw IoWrapperException(e)
            }
        } else {
            input = getConnection()!!.errorStream
            if (input == null) {
                try {
                    input = getConnection()!!.inputStream
                } catch (e2: IOException) {
                    try {
                        this.requestFactory = defaultFactory
                        val openBody = this.body
                        if (openBody != null) {
                            try {
                                openBody.close()
                            } catch (e3: IOException) {
                                // closing errors are ignored
                            }
                            this.body = null
                        }
                    } catch (e3: IOException) {
                        throw IoWrapperException(e3)
                    }
                    // getHeaderFieldInt gives -1 when the header is missing, so only a declared
                    // positive length turns the read failure into an exception.
                    if (getConnection()!!.getHeaderFieldInt("Content-Length", -1) > 0) {
                        throw IoWrapperException(e2)
                    }
                    // an error response without a body is read as empty
                    input = ByteArrayInputStream(ByteArray(0))
                }
            }
        }
        if (this.uncompress) {
            try {
                this.requestFactory = defaultFactory
                val openBody = this.body
                if (openBody != null) {
                    try {
                        openBody.close()
                    } catch (e5: IOException) {
                        // closing errors are ignored
                    }
                    this.body = null
                }
            } catch (e5: IOException) {
                throw IoWrapperException(e5)
            }
            // Because of the safe call and the exact comparison, a missing or differently cased
            // header leaves the stream unwrapped.
            if ("gzip" == getConnection()?.getHeaderField("Content-Encoding")) {
                try {
                    input = GZIPInputStream(input)
                } catch (e6: IOException) {
                    throw IoWrapperException(e6)
                }
            }
        }
        return BufferedInputStream(input, 8192)
    }

    fun getConnection(): HttpURLConnection? {
        // Creates the connection through the shared factory on first use; setHeader, openOutput
        // and toString all call this, so any of them can create it.
        if (this.connection == null) {
            val newConnection: HttpURLConnection
            try {
                newConnection = connectionFactory.create(this.url)
                newConnection.requestMethod = this.requestMethod
            } catch (e: IOException) {
                throw IoWrapperException(e)
            }
            this.connection = newConnection
        }
        return this.connection
    }

    fun setHeader(header: String?, value: String?) {
        this.getConnection()!!.setRequestProperty(header, value)
    }

    @Throws(IOException::class)
    fun openOutput() {
        if (this.body != null) {
            return
        }
        getConnection()!!.doOutput = true
        val charSet = getCharset(getConnection()!!.getRequestProperty("Content-Type"))
        this.body = CharsetOutputStream(getConnection()!!.outputStream, charSet)
    }

    override fun toString(): String {
        // Yields the method, a space and the URL; calling it creates the connection if none exists
        // yet.
        val method: String = this.getConnection()!!.requestMethod
        val connectionUrl: URL = this.getConnection()!!.url
        return method + " " + connectionUrl
    }
}
