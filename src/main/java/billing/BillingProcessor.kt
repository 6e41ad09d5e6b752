package billing

/**
 * A purchase flow run for its activity: consumePurchase consumes a bought product; the activity
 * keeps the product being bought and the purchase listener (tasks.DownloadRetryCallback kind 4).
 */
interface BillingProcessor {
    val activity: Host

    /**
     * Both arguments may be null.
     */
    fun consumePurchase(sku: String?, listener: Any?)

    /**
     * finish ends the activity running the purchase.
     */
    interface Host {
        val currentSku: String?
        val billingProcessor: BillingProcessor?
        val purchaseListener: Any?

        fun finish()
    }
}
