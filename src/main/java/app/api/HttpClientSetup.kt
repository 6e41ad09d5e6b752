package app.api

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.UserAgent

/**
 * Configures the ktor client of an API client. Kind 0 (BaseApiClient): requests carry the
 * client's User-Agent.
 */
class HttpClientSetup(
    @JvmField val client: BaseApiClient,
    @JvmField val kind: Int
) : (HttpClientConfig<*>) -> Unit {

    override fun invoke(config: HttpClientConfig<*>) {
        when (kind) {
            0 -> config.install(UserAgent) { agent = client.userAgent }
        }
    }
}
