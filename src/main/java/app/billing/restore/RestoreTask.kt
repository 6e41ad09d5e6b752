/*
 * Restores purchase history in the background at most once per key prefix, with a flag in default
 * shared preferences recording that it ran. doInBackground checks that flag; when it is unset, it
 * calls restorePurchaseHistory(null) and returns true. onPostExecute then marks the helper
 * initialized and writes the flag. If an activity is attached, it also restores history through
 * the activity's helper and queries inventory.
 */
package app.billing.restore

import purchases.RemoteProxy as BillingHelper
import android.content.Context
import android.os.AsyncTask
import android.preference.PreferenceManager
import app.log.AppLog
import ru.obsavel.android.modules.billing.InAppBillingActivity

class RestoreTask(val billing: BillingHelper) : AsyncTask<Void, Void, Boolean>() {


    override fun doInBackground(vararg params: Void?): Boolean? {
        val prefix = this.billing.restoredKeyPrefix()
        // Must match the key built in onPostExecute, or the stored flag is never seen here.
        val key = "$prefix.products.restored.v2_6"
        val sp = PreferenceManager.getDefaultSharedPreferences(this.billing.context as Context)

        // Restore purchase history only once per key prefix
        if (sp?.getBoolean(key, false) != true) {
            this.billing.restorePurchaseHistory(null)
            return true
        }
        return false
    }


    override fun onPostExecute(result: Boolean?) {
        // Throws if result is null; doInBackground as shown returns only true or false.
        val b = result as Boolean
        val inAppBillingActivity: InAppBillingActivity?
        billing.initialized = true

        inAppBillingActivity = billing.activity

        if (b) {
            val prefix = this.billing.restoredKeyPrefix()
            val key = "$prefix.products.restored.v2_6"
            val sp = PreferenceManager.getDefaultSharedPreferences(this.billing.context as Context)

            if (sp != null) {
                val e = sp.edit()
                e.putBoolean(key, true)
                e.commit()
            }

            if (inAppBillingActivity != null) {
                val keys = inAppBillingActivity.billingHelper!!.purchaseHistory.purchases.keys
                AppLog.logDebug("onPurchaseHistoryRestored " + ArrayList(keys).toString())
            }
        }
        // Runs on every completion, restored or not, whenever an activity is attached.
        if (inAppBillingActivity != null) {
            AppLog.logDebug("onBillingInitialized, payload = " + inAppBillingActivity.payload)
            inAppBillingActivity.billingHelper!!.restorePurchaseHistory(inAppBillingActivity.resultRegistry)
            // The subscription flag selects the product type passed to queryInventory.
            if (inAppBillingActivity.subscription) {
                inAppBillingActivity.billingHelper!!.queryInventory(inAppBillingActivity, inAppBillingActivity.sku, "subs")
            } else {
                inAppBillingActivity.billingHelper!!.queryInventory(inAppBillingActivity, inAppBillingActivity.sku, "inapp")
            }
        }

    }

}
