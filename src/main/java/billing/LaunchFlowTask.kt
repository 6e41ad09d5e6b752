package billing

import android.app.Activity
import com.android.billingclient.api.SkuDetails

/** Starts the purchase flow of one product from the manager's handler. */
class LaunchFlowTask(
    private val manager: BillingManager,
    @JvmField val details: SkuDetails,
    @JvmField val activity: Activity,
    private val sku: String
) : Runnable {
    override fun run() {
        // Only records the sku; details and activity are kept but not used here.
        manager.startFlow(sku)
    }
}
