/*
 * Assembles a full API request handler from the session's context for a single call, then sends
 * the subtitles choice to the server through it. Preferences, token storage, settings and a
 * CIO-based HTTP client are all created anew each time the function runs, and nothing is kept
 * afterwards.
 */
package storage

import app.api.ApiRequestHandler
import app.api.ApiServerUrl
import app.api.AppInfo
import api.ClientPluginConfig
import api.ClientSettings
import api.TokenManager
import auth.AuthPreferences
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import prefs.PreferenceStore
import ru.obsavel.android.dao.model.AccessToken

// Builds an API client and sends the subtitles setting with the stored access token
internal suspend fun refreshAuth(sessionManager: SessionManager, subtitles: Boolean) {
    // The session's context feeds the preferences, token storage, server URL and client plugins
    // below.
    val context = sessionManager.context
    val authPreferences = AuthPreferences(context, 4)
    val tokenStorage = TokenStorage(context)
    val tokenManager = TokenManager(false, false, tokenStorage)
    val sharedState = androidx.emoji2.text.p_2(null, 0.toByte())
    val preferenceStore = PreferenceStore()
    val clientSettings = ClientSettings(AppInfo(null), "", "", "", false, false, false, false, null)
    val apiServerUrl = ApiServerUrl(sessionManager.context)
    val pluginContext = sessionManager.context
    val httpClient = HttpClient(CIO) {
        install(qf.h_2.d, ClientPluginConfig(22))
        install(of.r1_2.b, gf.g(19, pluginContext))
        install(of.j1_2.b, ClientPluginConfig(23))
    }
    val appInfo = AppInfo("")
    val requestHandler = ApiRequestHandler(
        authPreferences,
        tokenManager,
        sharedState,
        sessionManager,
        preferenceStore,
        clientSettings,
        apiServerUrl,
        httpClient,
        appInfo
    )
    val savedToken = sessionManager.getAccessToken()
    // The token is read at call time from the session's preferences; when none is stored, null is
    // passed on rather than an empty token.
    val accessToken = if (savedToken != null) AccessToken(savedToken) else null
    requestHandler.updateSubtitles(subtitles, accessToken)
}
