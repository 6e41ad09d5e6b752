/*
 * Builds the objects behind AppComponent's providers: the id given at construction selects one
 * branch of get, and that branch pulls its dependencies from the component. The dependencies
 * chain: id 0 needs 1, 3 and 2; id 1 needs 2; id 3 needs 1; id 5 needs createAppConfig, which
 * reads 2, 6, 7 and 8, plus 9; id 9 needs createAppConfig, 8, 2 and 10. An id outside 0 to 10
 * throws AssertionError. Because of the unchecked cast, a caller's T must match the branch's type,
 * or a ClassCastException appears where the value is used.
 */
package app.di

import android.drm.DrmManagerClient
import android.media.MediaDrm
import app.api.KinoApi
import cf.Provider
import ci.FlavorUtils
import java.util.UUID
import storage.MovieRepository
import storage.SessionManager
import storage.TokenStorage
import ru.obsavel.android.cast.CastModule_ProvideCastMgrFactory
import ru.tv1.kino.R
import t1.DrmUuids
import services.AppServices as SearchRepository
import yj.PlayerDataSource

class SingletonProvider<T>(val component: AppComponent, val providerId: Int) : Provider<T> {
    override fun get(): T {
        @Suppress("UNCHECKED_CAST")
        return when (providerId) {
            0 -> SearchRepository(
                component.kinoTvApiClient.get(),
                component.moviesManager.get(),
                component.settingsRepository.get(),
            )
            // The API base URL always comes from the obsavel_server string resource, whatever the
            // dev-server setting says.
            1 -> {
                val context = component.activityRetainedModule.context
                val settingsRepository = component.settingsRepository.get()
                val appVersionInfo = component.getAppVersionInfo()
                val serverUrl = context.getString(R.string.obsavel_server)
                KinoApi(context, serverUrl, settingsRepository, appVersionInfo)
            }
            // Initializes the shared holder with the context only when it is still empty; later
            // calls return whatever instance the holder already keeps.
            2 -> {
                val context = component.activityRetainedModule.context
                val holder = SessionManager.instanceHolder
                if (holder.getInstance() == null) {
                    holder.initialize(context)
                }
                holder.getInstance()!!
            }
            3 -> MovieRepository(
                component.activityRetainedModule.context,
                component.kinoTvApiClient.get(),
            )
            4 -> CastModule_ProvideCastMgrFactory.provideCastMgr(component.activityRetainedModule.context)
            5 -> PlayerDataSource(
                component.activityRetainedModule.context,
                component.createAppConfig(),
                component.sessionRepository.get(),
            )
            6 -> MediaDrm.isCryptoSchemeSupported(DrmUuids.CLEARKEY)
            // Stays false whenever MediaDrm reports the scheme for the UUID built from the two
            // literals as unsupported; only then are the DRM engine names read.
            7 -> {
                val context = component.activityRetainedModule.context
                val cryptoSchemeSupported =
                    MediaDrm.isCryptoSchemeSupported(UUID(4422091961135677928L, -5169044695670406100L))
                var supported = false
                if (cryptoSchemeSupported) {
                    val availableDrmEngines = DrmManagerClient(context).availableDrmEngines
                    var huaweiEngineFound = false
                    for (engine in availableDrmEngines) {
                        if (FlavorUtils.containsText(engine, "huawei", false)) {
                            huaweiEngineFound = true
                        }
                    }
                    if (huaweiEngineFound) {
                        supported = true
                    }
                }
                supported
            }
            8 -> TokenStorage(component.activityRetainedModule.context)
            // Calls createAppConfig again, so the session repository's handler is separate from
            // the one id 5 builds.
            9 -> SessionRepository(
                component.createAppConfig(),
                component.userDataStorage.get(),
                component.settingsRepository.get(),
                component.subtitleSettings.get(),
            )
            10 -> SubtitleSettings(component.activityRetainedModule.context)
            else -> throw AssertionError(providerId)
        } as T
    }
}
