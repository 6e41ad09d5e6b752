package app.api

import android.content.Context
import storage.SessionManager as AppPreferences
import ru.tv1.kino.R

class ApiServerUrl : ApiUrlProvider {

    @JvmField
    val kind: Int

    @JvmField
    val url0: String

    /**
     * kind 0. Only the kino server URL is kept, with "/1.4" appended. The dev-server setting
     * selects the stage server. The other strings are looked up and then discarded.
     */
    constructor(context: Context) {
        kind = 0
        val prefs = AppPreferences.getInstance()!!
        // Resolved but not kept.
        context.getString(if (prefs.getBooleanSafe("stage_api", false)) R.string.tv1_server_stage else R.string.tv1_server)
        val kinoPrefs = AppPreferences.getInstance()!!
        val kinoUrl =
            context.getString(if (kinoPrefs.isDevServer) R.string.obsavel_server_stage else R.string.obsavel_server)
        url0 = "$kinoUrl/1.4"
        context.getString(R.string.tv1_stream_url)
    }

    /**
     * kind 1 keeps the given URL unchanged, and only this kind gets the Phase(...) toString.
     */
    constructor(url: String) {
        kind = 1
        this.url0 = url
    }

    override fun toString(): String {
        when (kind) {
            1 -> {
                return "Phase('${this.url0}')"
            }
        }
        return super.toString()
    }

    override fun getUrl(): String {
        return this.url0
    }
}
