/*
 * Runs one payment attempt for a PurchaseDialog and turns the result into UI feedback. First the
 * auto-rebill checkbox state is copied into holder. Then PaymentTransactionCoroutine runs on the
 * IO dispatcher, and afterwards this handler reads back holder.c. A non-null ApiException with a
 * nonzero code picks an error path; anything else refreshes purchases and posts a delayed call on
 * the main looper.
 */
package app.dialogs

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.bumptech.glide.manager.t_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.AppLog
import ru.obsavel.android.App
import ru.obsavel.android.dao.model.exception.ApiException
import ru.tv1.kino.R
import sync.PurchaseSync

class PaymentResultHandler(private val screen: PurchaseDialog,
    private val holder: t_2,
    private val purchaseId: String?,
    private val autoRebill: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = screen.context
        val checkBox = screen.autoRebillCheckBox
        // Visibility 0 is View.VISIBLE; a hidden or absent checkbox leaves holder.b unchanged.
        if (checkBox != null && checkBox.visibility == 0) {
            holder.b = screen.autoRebillCheckBox!!.isChecked
        }
        val repository = App.apiClient(context)
        // withContext suspends until the transaction block and any child job it launches finish,
        // so holder.c is read only afterwards; purchaseId is passed in as that block's token.
        withContext(Dispatchers.IO, PaymentTransactionCoroutine(repository, holder.d as PurchaseDialog, purchaseId, holder, autoRebill))
        val apiException = holder.c as ApiException?
        if (apiException != null && apiException.code != 0) {
            val error = holder.c as ApiException?
            val num = error?.code
            // The nested checks choose by code: 10 and 11 dismiss the dialog, restore purchases
            // and show the already-paid toast. 13 and 17 pass their title and message strings to
            // t_2.b. Any other code, such as 12, shows the common error toast.
            if (num == null || num != 10) {
                if (num == null || num != 11) {
                    if (num == null || num != 13) {
                        if (num == null || num != 17) {
                            Toast.makeText(context, context.getString(R.string.error_common), 0).show()
                        } else {
                            val string = context.getString(R.string.pay_error_sms_not_availble_title)
                            val str = context.getString(R.string.pay_error_sms_not_availble_message)
                            t_2.b(holder, context, string, str)
                        }
                    } else {
                        val string2 = context.getString(R.string.pay_error_trial_not_available_title)
                        val str2 = context.getString(R.string.pay_error_trial_not_available_message)
                        t_2.b(holder, context, string2, str2)
                    }
                } else {
                    screen.dialog?.dismiss()
                    PurchaseRestorer(context).restore(null)
                    Toast.makeText(context, context.getString(R.string.pay_error_already_paid_message), 0).show()
                }
            } else {
                screen.dialog?.dismiss()
                PurchaseRestorer(context).restore(null)
                Toast.makeText(context, context.getString(R.string.pay_error_already_paid_message), 0).show()
            }
        } else {
            AppLog.debug("on success")
            PurchaseSync.refresh(PurchaseSync(), context, App.apiClient(context))
            // The c_2 callback runs on the main thread 1500 ms later, not at once.
            Handler(Looper.getMainLooper()).postDelayed(io.sentry.android.core.c_2(27, screen), 1500L)
        }
    }
}
