package app.dialogs

import kotlinx.coroutines.CoroutineScope

/** A Google Play payment set up on the server: opens the store's purchase for it (order id as payload). */
class InAppPaymentCoroutine(private val screen: PurchaseDialog, private val purchaseId: String?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * scope is not used; purchaseId goes to the launcher as it is, null included.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        InAppBillingLauncher(screen, purchaseId).launch()
    }
}
