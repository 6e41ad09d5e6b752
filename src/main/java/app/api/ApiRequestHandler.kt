/*
 * Sends Ktor requests to a server base URL and returns each outcome as a Kotlin Result instead of
 * throwing. Every request runs on Dispatchers.IO, gets the shared query parameters from
 * addCommonParams and reads the body as text. The text is then checked for an error object; if one
 * is found it becomes a failed Result carrying an API exception, otherwise gson parses it into the
 * method's target type. The three request methods share this flow and differ only in HTTP verb,
 * path, extra parameter and result type.
 */
package app.api

import core.BaseRepository
import core.ContextProvider
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.gson.reflect.TypeToken
import storage.SessionManager as AppPreferences
import ru.obsavel.android.dao.model.AccessToken
import ru.obsavel.android.dao.model.KinoApiDescError
import ru.obsavel.android.dao.model.KinoApiError
import ru.tv1.kino.R
import util.Dependencies

class ApiRequestHandler(
    @JvmField val contextProvider: ContextProvider,
    @JvmField val apiHelper: ApiHelper,
    emojiConfig: androidx.emoji2.text.p_2,
    @JvmField val session: AppPreferences,
    dependencies: Dependencies,
    apiSettings: ApiSettings,
    urlProvider: ApiUrlProvider,
    @JvmField val httpClient: HttpClient,
    @JvmField val appInfo: AppInfo
) : BaseRepository(9) {

    /**
     * Read from the URL provider once, when the handler is built, so a later change in the
     * provider does not reach this instance.
     */
    @JvmField
    val url2: String = urlProvider.getUrl()

    /**
     * GETs url2 with path appended as it is, so path must bring its own leading slash: url2 ending
     * in /1.4 and path /films give .../1.4/films. Network failures, server error bodies and parse
     * failures all come back as Result.failure.
     */
    suspend fun fetch(path: String, token: AccessToken?): Result<Any?> {
        val r = runCatching {
            withContext(Dispatchers.IO) {
                httpClient.get(url2 + path) {
                    addCommonParams(this@ApiRequestHandler, this, token)
                }.bodyAsText()
            }
        }
        return if (r.isSuccess) {
            // Error detection is a plain substring test: a body such as {"error":{"code":5}}
            // matches, but the same object written with a space after a colon does not and goes on
            // to be parsed as data.
            if (r.getOrNull().toString().contains("{\"error\":{\"code\":")) {
                // An error with a description object is read as KinoApiDescError and any other as
                // KinoApiError, and both become a failure through toApiException.
                if (r.getOrNull().toString().contains("description\":{"))
                    Result.failure(gson.fromJson(r.getOrNull().toString(), KinoApiDescError::class.java).toApiException())
                else
                    Result.failure(gson.fromJson(r.getOrNull().toString(), KinoApiError::class.java).toApiException())
            } else {
                try {
                    // A gson parse error is returned as a failure instead of reaching the caller.
                    Result.success(gson.fromJson<Any?>(r.getOrNull().toString(), PathResponseType().type))
                } catch (e: Exception) {
                    Result.failure(e)
                }
            }
        } else {
            Result.failure(r.exceptionOrNull() ?: Exception())
        }
    }

    /**
     * Same flow as fetch, but it requests url2 itself, adds a json query parameter that Ktor sends
     * as the text true or false, and parses with FlagResponseType.
     */
    suspend fun fetchWithFlag(jsonContent: Boolean, token: AccessToken?): Result<Any?> {
        val r = runCatching {
            withContext(Dispatchers.IO) {
                httpClient.get(url2) {
                    addCommonParams(this@ApiRequestHandler, this, token)
                    parameter("json", jsonContent)
                }.bodyAsText()
            }
        }
        return if (r.isSuccess) {
            if (r.getOrNull().toString().contains("{\"error\":{\"code\":")) {
                if (r.getOrNull().toString().contains("description\":{"))
                    Result.failure(gson.fromJson(r.getOrNull().toString(), KinoApiDescError::class.java).toApiException())
                else
                    Result.failure(gson.fromJson(r.getOrNull().toString(), KinoApiError::class.java).toApiException())
            } else {
                try {
                    Result.success(gson.fromJson<Any?>(r.getOrNull().toString(), FlagResponseType().type))
                } catch (e: Exception) {
                    Result.failure(e)
                }
            }
        } else {
            Result.failure(r.exceptionOrNull() ?: Exception())
        }
    }

    /**
     * Sends the user's subtitles setting: POST <base>/setUser with subtitles, the common
     * parameters and the token when there is one. Same error handling as fetch.
     */
    suspend fun updateSubtitles(subtitles: Boolean, token: AccessToken?): Result<Map<String, String>> {
        val r = runCatching {
            withContext(Dispatchers.IO) {
                httpClient.post(url2 + "/setUser") {
                    addCommonParams(this@ApiRequestHandler, this, token)
                    parameter("subtitles", subtitles)
                }.bodyAsText()
            }
        }
        if (r.isFailure) return Result.failure(r.exceptionOrNull() ?: Exception())
        val json = r.getOrNull().toString()
        return if (json.contains("{\"error\":{\"code\":")) {
            if (json.contains("description\":{"))
                Result.failure(gson.fromJson(json, KinoApiDescError::class.java).toApiException())
            else
                Result.failure(gson.fromJson(json, KinoApiError::class.java).toApiException())
        } else {
            try {
                // The body must be a JSON object without nested objects to fit the Map<String,
                // String> type; any other shape ends as a failure.
                Result.success(gson.fromJson(json, object : TypeToken<Map<String, String>>() {}.type))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    companion object {
        @JvmStatic
        fun addCommonParams(vHandler: ApiRequestHandler, rh: HttpRequestBuilder, token: AccessToken?) {
            val context = vHandler.contextProvider.context
            val buildType = context.resources.getString(R.string.buildtype)
            var client = "sber"
            if (buildType != "sber") {
                val packageName = context.applicationInfo.packageName
                client = if (packageName.contains("android.tv")) "tv_android"
                else if (context.resources.getBoolean(R.bool.gms)) "android" else "android_huawei"
            }
            rh.parameter("client", client)
            rh.parameter("app_version", vHandler.appInfo.version.toString())
            rh.parameter("device_id", vHandler.session.getDeviceId2())
            if (token != null)
                rh.parameter("access_token", token.accessToken)
        }
    }

}
