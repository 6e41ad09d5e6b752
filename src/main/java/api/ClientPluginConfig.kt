package api

import io.ktor.client.plugins.HttpPlainTextConfig
import io.ktor.client.plugins.HttpTimeoutConfig

/**
 * Configures a plugin of the API's HTTP client. Kind 22: timeouts of 30 s, as the app's other
 * client has; kind 23: texts are read as UTF-8.
 */
class ClientPluginConfig(private val kind: Int) : (Any) -> Unit {
    override fun invoke(config: Any) {
        when (kind) {
            22 -> {
                val timeouts = config as HttpTimeoutConfig
                // All three limits are 30,000 ms: connecting, an idle socket, and the whole
                // request.
                timeouts.connectTimeoutMillis = 30000
                timeouts.socketTimeoutMillis = 30000
                timeouts.requestTimeoutMillis = 30000
            }
            23 -> {
                val plainText = config as HttpPlainTextConfig
                plainText.register(Charsets.UTF_8)
                // Responses that name no charset are decoded as UTF-8 as well.
                plainText.responseCharsetFallback = Charsets.UTF_8
            }
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
    }
}
