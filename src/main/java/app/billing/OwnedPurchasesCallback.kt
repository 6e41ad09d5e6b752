/*
 * Handles the outcome of an HMS owned-purchases query for an HMSBillingActivity. A failure is
 * logged and closes the activity. On success, every owned purchase whose state is not 1 is passed
 * to processPurchase. The activity is then asked to purchase again with this same callback.
 */
package app.billing

import app.log.AppLog
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import org.json.JSONException
import ru.obsavel.android.hms.HMSBillingActivity
import tasks.FailureCallback
import tasks.OnFailureListener

class OwnedPurchasesCallback(val activity:HMSBillingActivity) : FailureCallback<Any?>, OnFailureListener {
    override fun onFailure(e: Exception?) {
        AppLog.logInfoTagged("HmsBilling",e!!.message!!)
        if (e is IapApiException) {
            val returnCode = e.statusCode
            AppLog.logInfoTagged("HmsBilling","createPurchaseIntent, returnCode: ${returnCode}")
        }
        // The activity is finished for every failure, whether or not it is an IAP error.
        activity.finish()
    }

    override fun onSuccess(purchaseResultInfo: Any?) {

                    val ownedPurchasesResult = purchaseResultInfo as OwnedPurchasesResult?
                    if (ownedPurchasesResult != null && ownedPurchasesResult.inAppPurchaseDataList != null) {
                        // Signatures are read at the same index as the purchase data, so the
                        // signature list must be at least as long as the data list. Entries whose
                        // JSON fails to parse are skipped and the loop continues.
                        for (i in ownedPurchasesResult.inAppPurchaseDataList.indices) {
                            val inAppPurchaseData = ownedPurchasesResult.inAppPurchaseDataList[i]
                            val inAppSignature = ownedPurchasesResult.inAppSignature[i]
                            try {
                                val purchaseData = InAppPurchaseData(inAppPurchaseData)
                                val state = purchaseData.purchaseState
                                if (!(state == 1)) {
                                    HMSBillingActivity.processPurchase(activity,inAppPurchaseData)
                                }
                            } catch (e: JSONException) {
                            }
                        }
                }
                // Skipped when the activity is already finishing, so a closing screen starts no
                // new purchase.
                if (!activity.isFinishing) activity.purchase(this)
    }

}
