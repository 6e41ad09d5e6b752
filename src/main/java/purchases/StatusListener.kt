package purchases

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/** The store's answer to a purchase flow, handed to the billing helper. */
class StatusListener(private val helper: RemoteProxy) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // The list may be null; the helper treats null like an empty list.
        helper.onPurchasesUpdated(result, purchases)
    }
}
