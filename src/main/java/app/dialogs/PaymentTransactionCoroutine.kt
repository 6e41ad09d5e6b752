/*
 * Creates a payment transaction on the server and hands it to the flow for the dialog's method.
 * initPayment takes the movie, method and type from screen, plus holder.b and autoRebill. For
 * card, a background check is launched and p_2 runs on the main thread with the redirect URL. For
 * inapp and hms, each method's own coroutine runs on the main thread and the scope is then
 * cancelled. Results reach the caller only through holder.c.
 */
package app.dialogs

import app.api.KinoApi
import com.bumptech.glide.manager.t_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.AppLog
import payment.PaymentOptions
import ru.obsavel.android.dao.model.exception.ApiException
import ru.obsavel.android.dao.model.kino.PaymentTransaction
import storage.SessionManager

class PaymentTransactionCoroutine(private val repository: KinoApi?,
    private val screen: PurchaseDialog,
    private val token: String?,
    private val holder: t_2,
    private val autoRebill: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var purchaseId: String? = null
        val purchase = screen.movie
        try {
            val initPayment = repository!!.initPayment(purchase.id, token!!, screen.method, screen.type, PaymentOptions.forType(purchase, screen.type), holder.b, purchase.purchase, autoRebill)
            val transaction = initPayment
            purchaseId = transaction.id
            if (screen.method == PaymentTransaction.Method.card) {
                // The job is a child of scope, so the caller's withContext waits for it unless it
                // is cancelled through pendingRequest.
                screen.pendingRequest = scope.launch(Dispatchers.IO) { screen.checkTransaction(purchaseId) }
                withContext(Dispatchers.Main, androidx.lifecycle.p_2(screen, transaction.redirectUrl!!, null, 5) as suspend CoroutineScope.() -> Unit)
            } else if (screen.method == PaymentTransaction.Method.inapp) {
                withContext(Dispatchers.Main, InAppPaymentCoroutine(screen, purchaseId))
                scope.cancel()
            } else if (screen.method == PaymentTransaction.Method.hms) {
                withContext(Dispatchers.Main, HmsPaymentCoroutine(screen, purchaseId))
                scope.cancel()
            }
            if (purchaseId != null) {
                AppLog.debug("transaction initialized: $purchaseId")
                SessionManager.instanceHolder.get()!!.saveString("transaction_id", purchaseId)
            }
        } catch (e: ApiException) {
            AppLog.error(e)
            // Code 16 clears holder.c instead of storing the exception, so it is not reported as
            // an error here.
            if (e.code != 16) {
                holder.c = e
            } else {
                holder.c = null
            }
        }
        // the stored transaction id decides whether the payment can go on
        purchaseId = SessionManager.instanceHolder.get()!!.prefs.getString("transaction_id", null)
        // The check reads the stored preference, not the local purchaseId, so any id already saved
        // under that key also passes.
        if (purchaseId == null) {
            holder.c = ApiException("Unknown transaction_id")
        }
    }
}
