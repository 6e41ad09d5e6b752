/*
 * Sends two POST calls to the base URL on the IO dispatcher: one sets the parental-control PIN and
 * one sets the user's subtitle choice. Both attach the client key and app version as query
 * parameters and read the raw body as text. The text is checked for an error envelope before it is
 * parsed. An envelope becomes a failed Result built from KinoApiDescError or KinoApiError. Any
 * other body is parsed into a string map, and transport or success-parse exceptions are returned
 * as failed Results.
 */
package ru.obsavel.android.dao.api

import com.google.gson.reflect.TypeToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obsavel.android.dao.AppPreferences
import ru.obsavel.android.dao.ClientConfig
import ru.obsavel.android.dao.model.AccessToken
import ru.obsavel.android.dao.model.KinoApiDescError
import ru.obsavel.android.dao.model.KinoApiError

class KinoTvApi(
    private val clientConfig: ClientConfig,
    private val requestSettings: RequestSettings,
    private val deviceToken: DeviceToken,
    private val settingsRepository: AppPreferences,
    private val deviceModel: DeviceModel,
    private val updateDeviceData: UpdateDeviceData,
    urlConfig: UrlConfig,
    private val httpClient: HttpClient,
    private val appVersion: AppVersion
) : ApiBase() {

    /**
     * Read once when the instance is built, and every later request uses this value.
     */
    private var baseUrl: String = urlConfig.baseUrl()

    /**
     * Re-read from clientConfig on each access rather than cached.
     */
    private val clientKey: String
        get() = clientConfig.clientKey()



    /**
     * The default token comes from requestSettings.accessToken() at call time, and with a null
     * token the pincode, access_token, client and app_version parameters are all left out.
     */
    suspend fun setParentControlPin(
        pin: String,
        token: AccessToken? = requestSettings.accessToken()
    ): Result<Map<String, String>> {
        val callResult = runCatching {
            withContext(Dispatchers.IO) {
                val request =
                    HttpRequestBuilder().apply {
                        url(baseUrl + "/setParentControlPin")
                        if (token != null) {
                            parameter("pincode", pin)
                            parameter("access_token", token.accessToken)
                            parameter("client", clientKey)
                            parameter("app_version", appVersion.version().toString())
                        }
                        method = HttpMethod.Post
                    }
                // The body is read as a String so it can be inspected for the error shape before
                // Gson parses it.
                httpClient.request(request).body<String>()
            }
        }
        // Exceptions from building or sending the request are caught by runCatching and passed
        // through as the failure.
        if (callResult.isFailure) return Result.failure(callResult.exceptionOrNull() ?: Exception())
        val json = callResult.getOrNull().toString()
        // Error responses are recognised by the shape of the returned JSON
        return if (json.contains("{\"error\":{\"code\":")){
            // An object-valued description, such as {"error":{"code":5,"description":{...}}},
            // selects KinoApiDescError, and any other envelope uses KinoApiError.
            if (json.contains("description\":{"))
                Result.failure(gson.fromJson(json, KinoApiDescError::class.java).toApiException())
            else
                Result.failure(gson.fromJson(json, KinoApiError::class.java).toApiException())
        }else{
            try {
                // The anonymous TypeToken keeps Map<String, String> visible to Gson, so a body
                // whose values are nested objects throws here and becomes a failure.
                Result.success<Map<String, String>>(gson.fromJson(json, object : TypeToken<Map<String, String>>() {}.type))
            }catch (e: Exception){
                Result.failure(e)
            }
        }
    }

    /**
     * Unlike setParentControlPin, this sends subtitles, client and app_version even when token is
     * null, and only access_token depends on it.
     */
    suspend fun setUser(
        subtitles: Boolean,
        token: AccessToken?
    ): Result<Map<String, String>> {
        val callResult = runCatching {
            withContext(Dispatchers.IO) {
                val request =
                    HttpRequestBuilder().apply {
                        url(baseUrl + "/setUser")
                        if (token != null) {
                            parameter("access_token", token.accessToken)
                        }
                        // The Boolean is sent as its text, true or false.
                        parameter("subtitles", subtitles)
                        parameter("client", clientKey)
                        parameter("app_version", appVersion.version().toString())
                        method = HttpMethod.Post
                    }
                httpClient.request(request).body<String>()
            }
        }
        if (callResult.isFailure) return Result.failure(callResult.exceptionOrNull() ?: Exception())
        val json = callResult.getOrNull().toString()
        // Error responses are recognised by the shape of the returned JSON
        return if (json.contains("{\"error\":{\"code\":")){
            if (json.contains("description\":{"))
                Result.failure(gson.fromJson(json, KinoApiDescError::class.java).toApiException())
            else
                Result.failure(gson.fromJson(json, KinoApiError::class.java).toApiException())
        }else{
            try {
                Result.success<Map<String, String>>(gson.fromJson(json, object : TypeToken<Map<String, String>>() {}.type))
            }catch (e: Exception){
                Result.failure(e)
            }
        }
    }
}
