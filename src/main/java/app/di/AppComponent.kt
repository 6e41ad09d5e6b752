/*
 * Wires the app's singletons by hand. Each provider field wraps a SingletonProvider keyed by a
 * number, and SingletonProvider.get builds that object by reading this component's other providers
 * and helper methods. createAppConfig builds an ApiRequestHandler from several parts: session
 * settings, DRM and device facts, the push token, the network type and a new Ktor HttpClient. The
 * component also serves entry-point interfaces: it returns an empty set for the fragment context
 * fix flag and a builder for activity-retained components.
 */
package app.di

import auth.AuthPreferences as ContextBinding
import a6.ContextModule
import android.content.Context
import android.content.pm.PackageManager
import android.drm.DrmManagerClient
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.emoji2.text.p_2
import app.api.ApiRequestHandler
import app.api.ApiServerUrl
import app.api.AppInfo
import api.ClientPluginConfig as ClientPluginSetup
import app.api.DeviceCapabilities
import api.ClientSettings as DeviceInfo
import app.api.KinoApi
import app.api.ApiUrlProvider as UrlProvider
import cf.Provider
import cf.ScopedProvider
import gf.g as ContextPluginSetup
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import java.net.URLEncoder
import ki.DevServerUrl
import io.ktor.client.plugins.HttpPlainText as ClientPlugin
import io.ktor.client.plugins.UserAgent as RequestPlugin
import p4.ApplicationModule
import prefs.PreferenceStore as ClientInfo
import app.components.PreferenceHolder
import p8.NetworkModule
import storage.MovieRepository
import storage.SessionManager
import storage.TokenStorage
import io.ktor.client.plugins.HttpTimeout as ContentPlugin
import ru.obsavel.android.cast.CastMgr
import ru.tv1.kino.R
import u1.DeviceChecks
import services.AppServices as SearchRepository
import yj.PlayerDataSource
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

/**
 * activityRetainedModule supplies the Context that every helper here and every SingletonProvider
 * branch reads.
 */
class AppComponent(
    val applicationModule: ApplicationModule,
    val activityRetainedModule: ContextModule,
    val contextModule: PreferenceHolder,
    sharedPreferencesModule: PreferenceHolder,
    networkModule: NetworkModule,
) : xe.ComponentMarker, dagger.hilt.android.internal.managers.c_2, dagger.hilt.android.internal.managers.j_2,
    bf.EntryPointMarker, AppEntryPoint, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /** No @DisableFragmentGetContextFix binding in the app: the set is empty. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    val self: AppComponent = this
    /**
     * The number picks the branch of SingletonProvider.get that builds the value;
     * settingsRepository, for example, is id 2, which hands back the SessionManager kept by
     * SessionManager.instanceHolder.
     */
    val settingsRepository: Provider<SessionManager> = ScopedProvider.of(SingletonProvider(this, 2))
    val kinoTvApiClient: Provider<KinoApi> = ScopedProvider.of(SingletonProvider(this, 1))
    val moviesManager: Provider<MovieRepository> = ScopedProvider.of(SingletonProvider(this, 3))
    val searchRepository: Provider<SearchRepository> = ScopedProvider.of(SingletonProvider(this, 0))
    val castMgrProvider: Provider<CastMgr> = ScopedProvider.of(SingletonProvider(this, 4))
    val clearKeySupported: Provider<Boolean> = ScopedProvider.of(SingletonProvider(this, 6))
    val widevineSupported: Provider<Boolean> = ScopedProvider.of(SingletonProvider(this, 7))
    val userDataStorage: Provider<TokenStorage> = ScopedProvider.of(SingletonProvider(this, 8))
    val subtitleSettings: Provider<SubtitleSettings> = ScopedProvider.of(SingletonProvider(this, 10))
    val sessionRepository: Provider<SessionRepository> = ScopedProvider.of(SingletonProvider(this, 9))
    val playerDataSource: Provider<PlayerDataSource> = ScopedProvider.of(SingletonProvider(this, 5))

    // The same providers under the names the badge view and the context injector read.
    val sessionManagerProvider: Provider<SessionManager> get() = settingsRepository
    val kinoApiProvider: Provider<KinoApi> get() = kinoTvApiClient
    // The parental control the settings screen gets from id 5 (HiltComponentFragment) is the one
    // the context injector reads here.
    val parentalControlProvider: Provider<PlayerDataSource> get() = playerDataSource

    /**
     * Does a fresh lookup of this package on each call; a NameNotFoundException gives an AppInfo
     * with a null version name instead of an exception.
     */
    fun getAppVersionInfo(): AppInfo {
        val context = activityRetainedModule.context
        val pInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return AppInfo(pInfo?.versionName)
    }

    /**
     * Wraps the device push token stored in the settings.
     */
    fun getDeviceTokenInfo(): p_2 {
        val settings = settingsRepository.get()
        // A missing token reaches p_2 as null, and the second argument is always the zero byte.
        return p_2(settings.prefs.getString("gcm.DEVICE_TOKEN", null), 0.toByte())
    }

    /**
     * Builds a new handler and a new HttpClient on every call, with no caching here, so providers
     * 5 and 9 each end up with a separate handler and client.
     */
    fun createAppConfig(): ApiRequestHandler {
        val context = activityRetainedModule.context
        val contextBinding = ContextBinding(context, 4)
        settingsRepository.get()
        val e = DeviceCapabilities(
            clearKeySupported.get(),
            widevineSupported.get(),
            userDataStorage.get(),
        )
        val urlSettings = settingsRepository.get()
        // The dev-server setting picks the base URL for this handler only; KinoApi (id 1) takes
        // its URL from the obsavel_server string resource instead.
        val urlProvider: UrlProvider = if (urlSettings.isDevServer()) {
            DevServerUrl(context)
        } else {
            ApiServerUrl(context)
        }
        // The token is read twice, here and below: this object goes to the handler, and the second
        // one supplies field a to the device info.
        val deviceTokenInfo = getDeviceTokenInfo()
        val requestSettings = settingsRepository.get()
        URLEncoder.encode(Build.MODEL, "UTF-8")
        val clientInfo = ClientInfo()
        val appVersionInfo = getAppVersionInfo()
        val tokenInfo = getDeviceTokenInfo()
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Wi-Fi only when the Wi-Fi network info exists and reports connected; a missing info
        // object, a disconnected Wi-Fi or no network at all are reported as Cellular.
        val networkType =
            if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected ?: false) {
                "Wi-Fi"
            } else {
                "Cellular"
            }
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Collects the DRM engine names joined with the default comma-and-space separator, the TV
        // system feature, two DeviceChecks results and the negated gms boolean resource.
        val bn = DeviceInfo(
            appVersionInfo,
            networkType,
            telephonyManager.networkOperatorName,
            DrmManagerClient(context).availableDrmEngines.joinToString(),
            context.packageManager.hasSystemFeature("com.google.android.tv"),
            DeviceChecks.isTablet(context),
            DeviceChecks.isTicHard(context),
            !context.resources.getBoolean(R.bool.gms),
            tokenInfo.a,
        )
        // Each call installs the same three plugins on a new CIO client.
        val httpClient = HttpClient(CIO) {
            install(ContentPlugin, ClientPluginSetup(22))
            install(RequestPlugin, ContextPluginSetup(19, context))
            install(ClientPlugin, ClientPluginSetup(23))
        }
        // getAppVersionInfo runs a third time here, so the handler gets its own AppInfo built from
        // a fresh package lookup.
        return ApiRequestHandler(
            contextBinding,
            e,
            deviceTokenInfo,
            requestSettings,
            clientInfo,
            bn,
            urlProvider,
            httpClient,
            getAppVersionInfo(),
        )
    }

    /** Builds the component an activity keeps across configuration changes. */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = object : ActivityRetainedComponentBuilder {
        // The holder is ignored and the same builder comes back, so the chained call can go
        // straight on to build.
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this

        // Each build creates a new ActivityRetainedComponent tied to this AppComponent.
        override fun build(): dagger.hilt.android.components.ActivityRetainedComponent =
            ActivityRetainedComponent(this@AppComponent)
    }
}
