package container

import android.content.Context
import config.ConfigState
import config.ConfigStore

/** The app-wide container, created once; [settings] gives the config state on first use. */
class AppContainer(context: Context) {
    /**
     * Holds the application context, falling back to the given one when that is null.
     */
    private val appContext = context.applicationContext ?: context

    @JvmField
    val settings: Lazy<ConfigState> = lazy { ConfigState(ConfigStore(appContext)) }

    companion object {
        @JvmField
        var instance: AppContainer? = null
    }
}
