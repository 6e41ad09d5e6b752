package results

import app.log.AppLog
import com.android.billingclient.api.Purchase

/** Hears the purchases the store restored; kind 13 (the in-app billing screen) logs them. */
class ResultRegistry(private val kind: Int) {
    fun onRestored(purchases: List<Purchase>) {
        // Logs only the product ids, flattened over all purchases.
        AppLog.debug("restored purchases (" + kind + "): " + purchases.flatMap { it.products })
    }
}
