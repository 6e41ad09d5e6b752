package app.dialogs

import kotlinx.coroutines.CoroutineScope

/** A Huawei payment set up on the server: opens AppGallery's purchase for it (order id as payload). */
class HmsPaymentCoroutine(private val screen: PurchaseDialog, private val purchaseId: String?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * scope is not used; purchaseId goes to the launcher as it is, null included.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        HmsBillingLauncher(screen, purchaseId).launch()
    }
}
