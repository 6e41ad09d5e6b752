package sync

import android.content.Context
import app.api.KinoApi
import app.heartbeat.DefaultPlayerHooks

/**
 * After a payment: loads the user again (paid items, subscriptions), sends the device data and
 * fetches the config, so the paid movie opens.
 */
class PurchaseSync {

    @Suppress("UNUSED_PARAMETER")
    fun refresh(context: Context, api: KinoApi) {
        DefaultPlayerHooks.launchLoad(null, null, api)
    }

    companion object {
        /**
         * Static form for callers holding the instance; it only forwards to refresh.
         */
        @JvmStatic
        fun refresh(sync: PurchaseSync, context: Context, api: KinoApi) = sync.refresh(context, api)
    }
}
