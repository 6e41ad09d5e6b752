package auth

import android.content.Context
import app.api.KinoApi
import app.heartbeat.DefaultPlayerHooks

/**
 * After a sign-in, loads the new user, sends the device data and fetches the config again
 * (the same load the main screen starts).
 */
class TrackingHelper {

    @Suppress("UNUSED_PARAMETER")
    fun track(context: Context, api: KinoApi) {
        // Context is not used; the load gets only the api, with both other arguments null.
        DefaultPlayerHooks.launchLoad(null, null, api)
    }
}
