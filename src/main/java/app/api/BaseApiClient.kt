/*
 * Puts two unrelated roles under one base type, and the constructor picks the role: a Context
 * builds an HTTP API client, while a String builds a message channel whose namespace is kept in
 * userAgent. The fields context, listeners and baseUrl are typed Any and hold different objects in
 * each role, so a method of one role fails with a cast error on an instance of the other. On the
 * HTTP path, doGet and doPost add client and token data, applyHeaders sets the shared headers,
 * readResponse reads the body and throws ApiException for server errors, and parseJson builds the
 * result. On the channel path, sendMessage and nextRequestId need a sink stored in baseUrl.
 */
package app.api

import app.measurement.g3_2
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import device.UserAgent
import http.HttpRequest
import http.HttpRequestException
import http.UploadProgress
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.util.Collections
import java.util.concurrent.atomic.AtomicLong
import app.log.AppLog
import storage.SessionManager as AppPreferences
import ru.obsavel.android.dao.model.Deserializable
import ru.obsavel.android.dao.model.exception.ApiException
import ru.obsavel.android.dao.model.exception.ApiFormatException
import ru.obsavel.android.dao.model.exception.ApiIOException
import ru.tv1.kino.R
import streams.CopyOperation

abstract class BaseApiClient {

    // Holds the base URL string for API requests, or the message sink for the cast channel.
    @JvmField
    var baseUrl: Any? = null

    // Holds the Context for API requests, or the logger for the cast channel.
    @JvmField
    val context: Any

    /**
     * Sent as the User-Agent header in the HTTP role; in the channel role it holds the namespace
     * string that sendMessage uses.
     */
    @JvmField
    val userAgent: String

    // Holds the listener list for the cast channel, or the HttpClient for API requests.
    @JvmField
    val listeners: Any

    /**
     * Channel role. baseUrl stays null until a sink is assigned, and until then sendMessage and
     * nextRequestId only log and return.
     */
    constructor(userAgent: String) {
        v7.a_2.b(userAgent)
        this.userAgent = userAgent
        context = v7.b_2("MediaControlChannel", null)
        listeners = Collections.synchronizedList(ArrayList<v7.p_2>())
    }

    /**
     * HTTP role. The user agent is built once here. While baseUrl is still null, getJson uses the
     * uri as given and doPost posts to the uri alone.
     */
    constructor(context: Context) {
        this.context = context
        userAgent = UserAgent.build(context)
        listeners = HttpClient(Android, HttpClientSetup(this, 0))
    }

    /**
     * Makes the same choice as ApiRequestHandler.addCommonParams, except that the package name
     * comes from the AppPreferences singleton's context, which must already exist or the !!
     * throws.
     */
    fun getClientName(): String {
        val ctx = context as Context
        return if (ctx.resources.getString(R.string.buildtype) == "sber") "sber" else if (AppPreferences.getInstance()!!.context.applicationInfo.packageName.contains(
                "android.tv"
            )
        ) "tv_android" else if (ctx.resources.getBoolean(R.bool.gms)) "android" else "android_huawei"
    }

    /**
     * Adds client data to url unless url already contains client and is on a kino host. Example: a
     * URL .../films on the first kino host tested here, with no ? and no client, plus token abc
     * and withToken, gives .../films?client=android&access_token=abc. A non-kino URL ending in
     * ?a=1 gets &type=smarttv and never a token. The token is read from preferences on every call.
     */
    fun doGet(url: String, headers: HashMap<String, String>, withToken: Boolean): String {
        val token = AppPreferences.getInstance()!!.getAccessToken()
        val startTime = System.currentTimeMillis()
        val hasClient = url.contains("client")
        val isKinoApi = url.contains("api.kino.1tv") || url.contains("apidev.obsavel")
        var separator = if (url.contains("?")) "&" else "?"
        if (hasClient && isKinoApi)
            separator = ""
        val requestUrl = url + separator + (if (!hasClient && isKinoApi && url.contains("api.kino.1tv")) "client=" + getClientName()
        else if (!isKinoApi) "type=smarttv" else "") + (if (!hasClient && isKinoApi && token != null && withToken) "&access_token=" + token else "")
        // The token is replaced by *** before the URL is logged.
        AppLog.v("get " + if (token.isNullOrEmpty()) requestUrl else requestUrl.replace(token, "***"))
        // Exceptions are mapped so that callers see only API types: ApiException passes through,
        // HttpRequestException becomes ApiIOException, and anything else becomes ApiException with
        // Unknown error.
        return try {
            val request = HttpRequest.get(requestUrl)
            for (e in headers.entries)
                request.header(e.key, e.value)
            applyHeaders(request)
            readResponse(startTime, request)
        } catch (e: ApiException) {
            throw e
        } catch (ex: HttpRequestException) {
            throw ApiIOException(ex)
        } catch (t: Exception) {
            throw ApiException("Unknown error", t)
        }

    }

    /**
     * Writes client, and access_token when a token exists, into the caller's own params map, so
     * that map has changed after the call. The body is sent as a form and parsed into resultType
     * by parseJson.
     */
    fun doPost(uri: String, params: HashMap<String, Any>, resultType: Class<*>): Any? {
        val url = (baseUrl as String? ?: "") + uri
        val t = System.currentTimeMillis()
        AppLog.v("POST $url")
        params["client"] = getClientName()
        val prefs = AppPreferences.getInstance()!!
        if (prefs.getAccessToken() != null)
            params["access_token"] = AppPreferences.getInstance()!!.getAccessToken()!!
        // The log shows every parameter except access_token.
        AppLog.v("params: ${params.filterKeys { it != "access_token" }}")
        val response: String
        try {
            val request = HttpRequest(url, "POST")
            applyHeaders(request)
            HttpRequest.form(request, params)
            response = readResponse(t, request)
        } catch (e: ApiException) {
            throw e
        } catch (ex: HttpRequestException) {
            throw ApiIOException(ex)
        } catch (t: Exception) {
            throw ApiException("Unknown error", t)
        }

        return parseJson(response, resultType)
    }

    fun getJson(uri: String, type: Type): Any? = getJson(this, uri, type)

    /**
     * Asks for gzip and sets uncompress so the body is inflated when read, and gives both connect
     * and read a 30-second limit (30000 ms).
     */
    fun applyHeaders(request: HttpRequest) {
        request.header("Accept-Encoding", "gzip")
        request.uncompress = true
        request.header("Accept", "application/json")
        request.getConnection()!!.connectTimeout = 30000
        request.getConnection()!!.readTimeout = 30000
        request.header("User-Agent", userAgent)
        request.header("Accept", "application/json")
        request.header("Accept-Charset", "UTF-8")
    }

    /**
     * Valid only in the channel role, where listeners is the synchronized list from the String
     * constructor.
     */
    @Suppress("UNCHECKED_CAST")
    fun addListener(listener: v7.p_2) {
        (listeners as MutableList<v7.p_2>).add(listener)
    }

    /**
     * Without a sink it logs and returns before any validation, so an empty message is then
     * dropped silently. With a sink, a null b field on the sink, an empty message or one longer
     * than 524288 characters (512 × 1024) throws before anything is sent.
     */
    fun sendMessage(requestId: Long, message: String?) {
        val args = arrayOf<Any?>(message, null)
        val logger = context as v7.b_2
        val tag = logger.a
        if (Build.TYPE != "user" && logger.b && Log.isLoggable(tag, Log.VERBOSE)) {
            logger.c("Sending text message: %s to: %s", *args)
        }
        val sink = baseUrl as j4.f_2?
        if (sink == null) {
            io.sentry.android.core.t0_2.d(tag, logger.c("Attempt to send text message without a sink"))
            return
        }
        val device = sink.b as q7.d0_2? ?: throw IllegalStateException("Device is not connected")
        val api: z7.i_2 = device as q7.b0_2
        val namespace = userAgent
        v7.a_2.b(namespace)
        if (TextUtils.isEmpty(message)) {
            throw IllegalArgumentException("The message payload cannot be null or empty")
        }
        if (message!!.length > 524288) {
            val castLogger = q7.b0_2.H
            io.sentry.android.core.t0_2.l(castLogger.a, castLogger.c("Message send failed. Message exceeds maximum size"))
            throw IllegalArgumentException("Message exceeds maximum size524288")
        }
        val builder = a8.e0_2.a()
        builder.a = pf.c_2(api, namespace, message)
        builder.e = 8405
        val task = api.c(1, builder.a())
        task.a(e9.j_2.a, g3_2(sink, requestId, 4))
    }

    /**
     * Returns 0 when no sink is set. Otherwise it takes the sink's counter with getAndIncrement,
     * so each call gets a distinct value, even across threads.
     */
    fun nextRequestId(): Long {
        val sink = baseUrl as j4.f_2?
        if (sink == null) {
            val logger = context as v7.b_2
            io.sentry.android.core.t0_2.d(logger.a, logger.c("Attempt to generate requestId without a sink"))
            return 0L
        }
        return (sink.c as AtomicLong).getAndIncrement()
    }

    companion object {

        /**
         * Closes any pending request body, then reads the whole response using the charset from
         * Content-Type, falling back to UTF-8 when that charset is missing or empty. t is the
         * start time in milliseconds; the elapsed time and at most the first 200 characters of the
         * body are logged.
         */
        @JvmStatic
        @Throws(ApiException::class)
        fun readResponse(t: Long, request: HttpRequest): String {
            val progress = UploadProgress.DEFAULT
            try {
                request.progress = progress
                val output = request.output
                if (output != null) {
                    try {
                        output.close()
                    } catch (ex: IOException) {
                    }
                    request.output = null
                }
            } catch (e: IOException) {
                throw HttpRequestException(e)
            }

            val connection = request.getConnection()
            val contentType = HttpRequest.charsetOf(connection?.getHeaderField("Content-Type"))
            try {
                request.progress = progress
                val output = request.output
                if (output != null) {
                    try {
                        output.close()
                    } catch (ex: IOException) {
                    }
                    request.output = null
                }
            } catch (e: IOException) {
                throw HttpRequestException(e)
            }

            val resp: String
            // Content-Length only sizes the buffer; when the header is absent the call returns -1
            // and a default-sized buffer is used.
            val cbytes = request.getConnection()!!.getHeaderFieldInt("Content-Length", -1)
            val baos = if (cbytes > 0) ByteArrayOutputStream(cbytes) else ByteArrayOutputStream()
            try {
                val inputStream = request.buffer()
                CopyOperation(inputStream, request, baos).call()
                val enc = "UTF-8"
                resp = baos.toString(if (contentType == null || contentType.length == 0) enc else contentType)
            } catch (e: IOException) {
                throw HttpRequestException(e)
            }

            val timeResp = System.currentTimeMillis() - t
            AppLog.v("response (at ${timeResp}ms):  ${if (resp.length > 200) resp.substring(0, 200) + "..." else resp}")
            // A body containing the text "error" anywhere is treated as a server error. It must
            // then have a top-level error object with non-null code and message, or the cast or !!
            // throws, which doGet and doPost report as Unknown error.
            if (!resp.contains("\"error\""))
                return resp
            val map = Gson().fromJson(resp, Map::class.java)!!
            val codeText = "" + (map["error"] as Map<*, *>)["code"]!!
            // Gson reads JSON numbers as doubles, so code 404 arrives as 404.0 and toInt gives
            // 404; a code that is not numeric leaves 0.
            var code = 0.0
            try {
                code = codeText.toDouble()
            } catch (e: Exception) {
            }
            val message = "" + (map["error"] as Map<*, *>)["message"]!!
            throw ApiException(code.toInt(), message)
        }

        @JvmStatic
        fun getJson(client: BaseApiClient, uri: String, type: Type): Any? {
            // A uri starting with http is used as it is and skips baseUrl; any other uri is
            // appended to baseUrl. The request always asks for the token.
            val url = if (client.baseUrl as String? == null || uri.startsWith("http")) uri else client.baseUrl as String + uri
            return parseJson(client.doGet(url, HashMap(), true), type)
        }

        @JvmStatic
        fun parseJson(s: String, type: Type): Any? {
            try {
                val res = Gson().fromJson<Any?>(s, type)
                if (res is Deserializable) {
                    res.onParsed()
                } else if (res is List<*>) {
                    res.forEach { if (it is Deserializable) it.onParsed() }
                }
                return res
            } catch (ex: Exception) {
                throw ApiFormatException(ex)
            }

        }
    }
}
