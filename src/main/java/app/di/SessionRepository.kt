package app.di

import app.api.ApiRequestHandler
import ii.FlowFactory
import ii.ReadOnlyFlow
import ii.ScreenStateHolder
import storage.SessionManager
import storage.TokenStorage
import ru.obsavel.android.dao.model.AccessToken
import ru.obsavel.android.dao.model.kino.User
import cache.DataCache as ObjectStore

class SessionRepository(
    apiRequestHandler: ApiRequestHandler,
    val userDataStorage: TokenStorage,
    settingsRepository: SessionManager,
    subtitleSettingsRepository: SubtitleSettings,
) {
    /**
     * The user saved in the user data storage, or null.
     */
    val currentUser: User?
        get() = (userDataStorage.lazyStore.value as ObjectStore).get("user", User::class.java) as User?

    val cacheStore: ReadOnlyFlow

    /**
     * Sets the initial session state and creates an empty flow used for the cache.
     */
    init {
        ScreenStateHolder(InitialSessionState)
        val cacheConfig = FlowFactory.create()
        cacheStore = ReadOnlyFlow(cacheConfig, 0)
    }

    /**
     * @return true if a complete Channel One token pair or a ObsaVel access token is stored.
     */
    fun hasAccessToken(): Boolean {
        val prefs = userDataStorage.preferences
        val channelOneAccessToken = AccessToken(
            prefs.getString("CHANNELONE_ACCESS_TOKEN", null),
            prefs.getString("CHANNELONE_REFRESH_TOKEN", null),
        ).accessToken
        if (!channelOneAccessToken.isNullOrEmpty()) {
            val channelOneRefreshToken = AccessToken(
                prefs.getString("CHANNELONE_ACCESS_TOKEN", null),
                prefs.getString("CHANNELONE_REFRESH_TOKEN", null),
            ).refreshToken
            if (!channelOneRefreshToken.isNullOrEmpty()) {
                return true
            }
        }
        val kinoAccessToken = prefs.getString("access_token", null)
        // Any non-null ObsaVel token counts, even an empty string.
        return (if (kinoAccessToken != null) AccessToken(kinoAccessToken) else null) != null
    }
}
