package callbacks

import app.billing.restore.RestoreTask
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import purchases.RemoteProxy

/**
 * The store connection of the billing helper (kind 11): once connected, the purchase history is
 * restored and the purchase starts (RestoreTask); a failed or lost connection ends the purchase.
 */
class BillingCallback(private val kind: Int, private val helper: RemoteProxy) : BillingClientStateListener {

    override fun onBillingSetupFinished(result: BillingResult) {
        // Any other code, including a cancelled or unavailable service, ends the purchase with the
        // debug message.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            RestoreTask(helper).execute()
        } else {
            helper.onSetupFailed(result.debugMessage)
        }
    }

    override fun onBillingServiceDisconnected() {
        // A lost connection counts as failure, and no reconnect is tried here.
        helper.onSetupFailed("billing service disconnected")
    }
}
