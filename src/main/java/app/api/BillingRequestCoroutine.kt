/*
 * Sends one of two GET requests to the API's base URL when the suspend function is invoked, with
 * mode choosing the request. Both paths take the HTTP client and base URL from the given KinoApi,
 * add the id, the client name and the device parameters, and then execute the request. Mode 0
 * returns the response body as a String. Every other mode parses the UTF-8 body with Gson into a
 * Config.
 */
package app.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import kotlinx.coroutines.CoroutineScope
import ru.obsavel.android.dao.model.kino.Config

/**
 * Mode 0 checks an order id and returns the raw answer,
 * any other mode loads the [Config] for an optional push id.
 */
class BillingRequestCoroutine(
    val mode: Int,
    val api: KinoApi,
    val id: String?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (mode) {
            0 -> {
                // listeners is cast to HttpClient, so any other value there throws
                // ClassCastException before a request is built.
                val client = api.listeners as HttpClient
                val url = (api.baseUrl as String) + "/1.4/checkOrderId"
                val httpRequestAttributes = HttpRequestBuilder()
                httpRequestAttributes.url(url)
                // Ktor's parameter helper skips null values, so a null id sends no order_id at
                // all.
                httpRequestAttributes.parameter("order_id", id)
                httpRequestAttributes.parameter("client", api.getClientName())
                KinoApi.addDeviceParams(api, httpRequestAttributes)
                httpRequestAttributes.method = HttpMethod.Get
                return HttpStatement(httpRequestAttributes, client).execute().body<String>()
            }
            else -> {
                val client = api.listeners as HttpClient
                val url = (api.baseUrl as String) + "/1.4/getConfig"
                val httpRequestAttributes = HttpRequestBuilder()
                httpRequestAttributes.url(url)
                val pushId = id
                // push_id is added only when an id was supplied, so getConfig can also be
                // requested without one.
                if (pushId != null) {
                    httpRequestAttributes.parameter("push_id", pushId)
                }
                httpRequestAttributes.parameter("client", api.getClientName())
                KinoApi.addDeviceParams(api, httpRequestAttributes)
                httpRequestAttributes.method = HttpMethod.Get
                val text = HttpStatement(httpRequestAttributes, client).execute().bodyAsText(Charsets.UTF_8)
                // Gson returns null for an empty body and throws JsonSyntaxException for malformed
                // JSON, so the caller can receive null here.
                return Gson().fromJson(text, TypeToken.get(Config::class.java))
            }
        }
    }
}
