package ru.obsavel.android.hms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.billing.OwnedPurchasesCallback
import app.log.AppLog
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import ru.tv1.kino.R
import tasks.FailureCallback
import tasks.OnFailureListener

/**
 * The Huawei AppGallery purchase of a payment set up on the server (extras payload = order id,
 * sku, product, subs). It first asks HMS whether in-app payments work here; where they do not
 * (no HMS Core) it says so and closes, leaving the item unpaid. Otherwise, once the owned purchases
 * are delivered, it buys the sku on AppGallery's payment screen; a cancel or failure closes it unpaid.
 */
class HMSBillingActivity : AppCompatActivity() {

    /**
     * All four are read from the intent extras in onCreate; a missing string extra leaves null.
     */
    var payload: String? = null
    var sku: String? = null
    var product: String? = null
    var subscription = false
    // Set once the activity's component has been looked up (ContextInjector kind 5).
    var injected = false

    fun generatedComponent(): Any = dagger.hilt.android.internal.managers.b_2(this).generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        payload = intent.getStringExtra("payload")
        sku = intent.getStringExtra("sku")
        product = intent.getStringExtra("product")
        subscription = intent.getBooleanExtra("subs", false)
        AppLog.info("start HMS purchase for $sku, payload = $payload")
        // Nothing is bought until HMS says in-app payments work here; its failure only tells the
        // user and closes.
        Iap.getIapClient(this).isEnvReady()
            .addOnSuccessListener(object : FailureCallback<Any?> {
                override fun onSuccess(data: Any?) {
                    // HMS answers ready only where AppGallery can take the payment; the purchase
                    // itself is AppGallery's screen.
                    AppLog.info("HMS IAP ready for $product")
                    // Purchases owned but not yet delivered are delivered first.
                    val owned = OwnedPurchasesCallback(this@HMSBillingActivity)
                    // priceType is 2 for a subscription and 0 otherwise. purchase() sets it the
                    // same way, and the two must agree.
                    Iap.getIapClient(this@HMSBillingActivity)
                        .obtainOwnedPurchases(OwnedPurchasesReq().apply { priceType = if (subscription) 2 else 0 })
                        .addOnSuccessListener(owned).addOnFailureListener(owned)
                }
            })
            .addOnFailureListener(object : OnFailureListener {
                override fun onFailure(exception: Exception?) {
                    AppLog.info("HMS IAP not ready: ${exception?.message}")
                    // The toast is shown before finish so the user learns why the screen closed.
                    Toast.makeText(this@HMSBillingActivity, R.string.pay_hms_unavailable, Toast.LENGTH_LONG).show()
                    finish()
                }
            })
    }

    /** The purchase of the sku (the order as payload); its failures go to [failure]. */
    fun purchase(failure: OnFailureListener) {
        // The server's order goes along as developerPayload, so the payment can be matched to it.
        Iap.getIapClient(this).createPurchaseIntent(PurchaseIntentReq().apply {
            productId = sku
            priceType = if (subscription) 2 else 0
            developerPayload = payload
        }).addOnSuccessListener(object : FailureCallback<Any?> {
            // Opens AppGallery's payment screen; its answer comes back to onActivityResult under
            // REQ_PURCHASE.
            override fun onSuccess(data: Any?) {
                (data as PurchaseIntentResult).status.startResolutionForResult(this@HMSBillingActivity, REQ_PURCHASE)
            }
        }).addOnFailureListener(failure)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other requests are left to the superclass.
        if (requestCode != REQ_PURCHASE) return
        val result = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data)
        AppLog.info("HMS purchase of $sku, returnCode: ${result.returnCode}")
        // Only a success is delivered; a cancel or any other return code closes the screen with
        // the item unpaid.
        if (result.returnCode == OrderStatusCode.ORDER_STATE_SUCCESS) processPurchase(this, result.inAppPurchaseData)
        else finish()
    }

    companion object {
        /**
         * Must differ from any other request code this activity starts screens with.
         */
        const val REQ_PURCHASE = 6666

        /** A bought or owned purchase not yet delivered: logged, and the billing screen closes. */
        @JvmStatic
        fun processPurchase(activity: Activity, purchaseData: String) {
            AppLog.info("HMS purchase to deliver: $purchaseData")
            // Delivering closes the given activity, whichever screen called it.
            activity.finish()
        }
    }
}
