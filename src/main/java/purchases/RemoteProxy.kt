package purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.widget.Toast
import app.log.AppLog
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obsavel.android.App
import ru.obsavel.android.modules.billing.InAppBillingActivity
import ru.tv1.kino.R
import concurrency.CoroutineLauncher
import storage.SessionManager

/**
 * The Google Play billing helper of the in-app billing screen (kind 10): it holds the store client,
 * restores the purchases the store knows, starts the purchase of one product and hands a bought
 * product's receipt to the server (`POST /1.4/payAndroidPurchase`), whose answer signs the user in
 * as the buyer. Any store failure ends the screen with the item unpaid.
 */
class RemoteProxy(private val kind: Int, context: Context) {

    /** The application context (BillingHelper's context). */
    val context: Any? = context

    @JvmField
    var timeout: Long = 0L
    @JvmField
    var reconnectOnError: Boolean = false
    @JvmField
    var handler: Handler? = null
    /** The app's public licence key (R.string.rsa_key). */
    @JvmField
    var key: String? = null
    @JvmField
    var listener: InAppBillingActivity? = null
    @JvmField
    var productsCache: PurchaseCache? = null
    @JvmField
    var subscriptionsCache: PurchaseCache? = null
    /**
     * Assigned after construction; the query, restore and acknowledge calls read it directly and
     * throw until it is set.
     */
    lateinit var billingClient: BillingClient
    @JvmField
    var initialized: Boolean = false

    /** The purchases the store restored, by product id. */
    class PurchaseHistory {
        val purchases: MutableMap<String, Purchase> = LinkedHashMap()
    }

    val purchaseHistory = PurchaseHistory()

    val activity: InAppBillingActivity?
        get() = listener

    /**
     * Checks initialization first, as reading an unset lateinit property throws.
     */
    fun isReady(): Boolean = this::billingClient.isInitialized && billingClient.isReady

    /** The prefix of the "history restored once" flag: one per app package. */
    fun restoredKeyPrefix(): String = (context as Context).packageName

    /** Restores the store's purchases of both kinds into the history and the caches. */
    fun restorePurchaseHistory(registry: results.ResultRegistry?) {
        // Each product type answers separately, so the registry may hear up to twice.
        for (type in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(type).build()
            ) { result, purchases ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // A null cache still records the purchase in the in-memory history.
                    val cache = if (type == BillingClient.ProductType.SUBS) subscriptionsCache else productsCache
                    for (purchase in purchases) {
                        // A purchase can cover several products, so it is stored under each
                        // product id.
                        for (product in purchase.products) {
                            purchaseHistory.purchases[product] = purchase
                            cache?.put(product, purchase.originalJson)
                        }
                    }
                    // A failed query changes nothing and reaches no one.
                    registry?.onRestored(purchases)
                }
            }
        }
    }

    /** Looks the product up in the store and opens its purchase, with the order id as the account tag. */
    fun queryInventory(activity: Activity, sku: String?, type: String) {
        if (sku == null) {
            onSetupFailed("no product id")
            return
        }
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(type).build()
        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        ) { result, details ->
            val productDetails = details.firstOrNull()
            // Only the first details are used; an empty answer counts as not found.
            if (result.responseCode != BillingClient.BillingResponseCode.OK || productDetails == null) {
                // The answer can arrive off the main thread; post runs the toast on the handler's
                // thread when one is set.
                post { onSetupFailed("product $sku not found: ${result.debugMessage}") }
                return@queryProductDetailsAsync
            }
            val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
            // Subscriptions need an offer token and the first offer is taken; one-time products
            // have none.
            productDetails.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
            val flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build()))
            listener?.payload?.let { flow.setObfuscatedAccountId(it) }
            post { billingClient.launchBillingFlow(activity, flow.build()) }
        }
    }

    /** The store's answer to the purchase: bought items go to the server; anything else ends the screen. */
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // A cancel, an error or an empty list ends the screen without calling the server.
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases.isNullOrEmpty()) {
            AppLog.info("purchase not completed: ${result.responseCode} ${result.debugMessage}")
            post { listener?.finish() }
            return
        }
        for (purchase in purchases) {
            // Pending purchases are not sent to the server here.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) deliver(purchase)
        }
    }

    private fun deliver(purchase: Purchase) {
        val appContext = context as Context
        CoroutineLauncher.launch {
            try {
                val api = App.apiClient(appContext)
                val params = HashMap<String, Any>()
                params["order_id"] = purchase.orderId ?: ""
                params["sign"] = purchase.signature
                params["signed_data"] = purchase.originalJson
                // An answer without access_token leaves the saved session as it is.
                val answer = api.doPost("/1.4/payAndroidPurchase", params, Map::class.java) as Map<*, *>?
                answer?.get("access_token")?.toString()?.let { SessionManager.getInstance()?.saveAccessToken(it) }
                // Acknowledging follows the server call, so a failed post leaves the purchase
                // unacknowledged.
                if (!purchase.isAcknowledged) {
                    billingClient.acknowledgePurchase(
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    ) { }
                }
                // The toast and finish need the main thread.
                withContext(Dispatchers.Main) {
                    Toast.makeText(appContext, R.string.pay_inapp_success, Toast.LENGTH_SHORT).show()
                    listener?.finish()
                }
            } catch (e: Exception) {
                AppLog.error(e)
                withContext(Dispatchers.Main) { onSetupFailed(e.message) }
            }
        }
    }

    /** The store cannot take the payment here: says so and ends the screen, unpaid. */
    fun onSetupFailed(reason: String?) {
        AppLog.info("in-app billing unavailable: $reason")
        val activity = listener ?: return
        Toast.makeText(activity, R.string.pay_inapp_unavailable, Toast.LENGTH_LONG).show()
        activity.finish()
    }

    private fun post(action: () -> Unit) {
        val h = handler
        // Without a handler the action runs on the caller's thread.
        if (h != null) h.post(action) else action()
    }
}
