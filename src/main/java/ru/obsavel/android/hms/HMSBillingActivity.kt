package ru.obsavel.android.hms

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.billing.OwnedPurchasesCallback
import app.log.AppLog
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import ru.tv1.kino.R
import tasks.FailureCallback
import tasks.OnFailureListener

/**
 * The Huawei AppGallery purchase of a payment set up on the server (extras payload = order id,
 * sku, product, subs). It first asks HMS whether in-app payments work here; where they do not
 * (no HMS Core) it says so and closes, leaving the item unpaid.
 */
class HMSBillingActivity : AppCompatActivity() {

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
        Iap.getIapClient(this).isEnvReady()
            .addOnSuccessListener(object : FailureCallback<Any?> {
                override fun onSuccess(data: Any?) {
                    // HMS answers ready only where AppGallery can take the payment; the purchase
                    // itself is AppGallery's screen.
                    AppLog.info("HMS IAP ready for $product")
                    // Purchases owned but not yet delivered are delivered first.
                    val owned = OwnedPurchasesCallback(this@HMSBillingActivity)
                    Iap.getIapClient(this@HMSBillingActivity)
                        .obtainOwnedPurchases(OwnedPurchasesReq().apply { priceType = if (subscription) 2 else 0 })
                        .addOnSuccessListener(owned).addOnFailureListener(owned)
                }
            })
            .addOnFailureListener(object : OnFailureListener {
                override fun onFailure(exception: Exception?) {
                    AppLog.info("HMS IAP not ready: ${exception?.message}")
                    Toast.makeText(this@HMSBillingActivity, R.string.pay_hms_unavailable, Toast.LENGTH_LONG).show()
                    finish()
                }
            })
    }

    companion object {
        /** An owned purchase not yet delivered: logged, and the billing screen closes. */
        @JvmStatic
        fun processPurchase(activity: Activity, purchaseData: String) {
            AppLog.info("HMS purchase to deliver: $purchaseData")
            activity.finish()
        }
    }
}
