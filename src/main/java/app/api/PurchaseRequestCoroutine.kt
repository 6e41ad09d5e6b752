/*
 * Sends a POST to payAndroidPurchase with an order id, its signature and the signed purchase data,
 * along with the client name and the device parameters that KinoApi adds, and returns the body as
 * text. The request is built and executed only when the suspend function is invoked, and the
 * coroutine scope passed in is not used.
 */
package app.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import kotlinx.coroutines.CoroutineScope

class PurchaseRequestCoroutine(
    val api: KinoApi,
    val orderId: String,
    val sign: String,
    val signedData: String
) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String {
        val client = api.listeners as HttpClient
        val url = (api.baseUrl as String) + "/1.4/payAndroidPurchase"
        val httpRequestAttributes = HttpRequestBuilder()
        httpRequestAttributes.method = HttpMethod.Post
        httpRequestAttributes.url(url)
        // The three purchase values travel as URL query parameters, not as a form body.
        httpRequestAttributes.parameter("order_id", orderId)
        httpRequestAttributes.parameter("sign", sign)
        httpRequestAttributes.parameter("signed_data", signedData)
        httpRequestAttributes.parameter("client", api.getClientName())
        KinoApi.addDeviceParams(api, httpRequestAttributes)
        httpRequestAttributes.method = HttpMethod.Post
        // The body is first read as a response and then as text.
        return HttpStatement(httpRequestAttributes, client).execute().body<HttpResponse>().body<String>()
    }
}
