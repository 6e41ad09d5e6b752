/*
 * Runs the purchase flow for one movie on top of the phone dialog, choosing the title and hints by
 * payment type and method. After a number is submitted, sendCode starts the payment: a signed-in
 * user goes through PaymentResultHandler, anyone else through CheckCardJob. pendingPayment and
 * paymentLock keep sendCode from starting a second payment. While the payment waits, a
 * non-cancelable progress with a Cancel button is shown. checkTransaction polls the server until
 * the order is paid, and it and the billing launchers close the progress through dismissProgress.
 */
package app.dialogs

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import auth.AppScope
import app.kino.ui.DialogClickListener
import storage.SessionManager
import io.sentry.hints.j_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.obsavel.android.App
import ru.obsavel.android.dao.model.exception.ApiException
import ru.obsavel.android.dao.model.kino.CheckOrderId
import sync.PurchaseSync
import kotlinx.coroutines.launch
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.dao.model.kino.PaymentTransaction
import ru.tv1.kino.R

class PurchaseDialog(
    context: FragmentActivity,
    val movie: MovieDetail,
    val method: PaymentTransaction.Method,
    val type: PaymentTransaction.Type,
    val recurring: Boolean
) : PhoneNumberDialog(context) {

    var autoRebillCheckBox: CheckBox? = null
    var pendingRequest: Job? = null
    var progressDialog: ProgressDialog? = null
    var paymentLock: j_2? = null
    /**
     * Job of the signed-in payment; while it is non-null, sendCode starts nothing.
     */
    var pendingPayment: Job? = null

    override val layoutResId: Int
        get() = R.layout.dialog_purchase
        
    override val title: String
        get() {
            return when (type) {
                PaymentTransaction.Type.one_item_rent -> context.getString(R.string.pay_purchase_rent_title)
                PaymentTransaction.Type.one_item_buy -> context.getString(R.string.pay_purchase_buy_title)
                else -> context.getString(R.string.pay_purchase_subs_title)
            }
        }

    override fun sendCode(phone: String?) {
        // The phone dialog closes before the guard check, even when a payment is already under
        // way.
        dialog?.dismiss()
        if(pendingPayment == null && paymentLock == null) {
            val session = SessionManager.instanceHolder.getInstance()!!
            if(session.isLoggedIn) {
                showProgress()
                val callback = com.bumptech.glide.manager.t_2(this)
                pendingPayment = AppScope.scope.launch(
                    block = PaymentResultHandler(this, callback, phone, recurring)
                )
                // pendingPayment holds the launched job, so it guards against repeat starts on
                // this path.
            }else {
                // The lock is stored before the phone check, so after the missing-number toast
                // later calls still find paymentLock set and return.
                val lock = j_2()
                paymentLock = lock
                if(phone != null) {
                    AppScope.scope.launch(block = CheckCardJob(lock, phone, this, recurring))
                }else {
                    Toast.makeText(context, "Введите номер телефона", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun showPhoneDialog(s: String?) {
        val session = SessionManager.instanceHolder.getInstance()!!
        // The phone form appears only when no user is signed in or the method is SMS. Otherwise
        // the saved msisdn, possibly null, goes straight to sendCode.
        if(session.user == null || PaymentTransaction.Method.sms == method) {
            super.showPhoneDialog(null)
            dialogView!!.findViewById<TextView>(R.id.message)!!.setText(
                if (PaymentTransaction.Method.sms == method) R.string.pay_purchase_sms_tip else R.string.pay_purchase_card_tip
            )
            autoRebillCheckBox = dialog!!.findViewById(R.id.autorebillCheckbox)
            // Auto-rebill is offered only for card payments of the obsavel subscription.
            autoRebillCheckBox?.visibility =
                if (PaymentTransaction.Method.card == method && type == PaymentTransaction.Type.obsavel) View.VISIBLE else View.GONE

            dialogView!!.findViewById<TextView>(R.id.message)!!.setText(
                if (PaymentTransaction.Method.sms == method) R.string.pay_purchase_sms_tip else R.string.pay_purchase_card_tip
            )
        }else {
            /* if payment method is not sms and a user is present then use the saved msisdn */
            sendCode(SessionManager.instanceHolder.getInstance()!!.msisdn)
        }
    }

    /**
     * Each call creates a new ProgressDialog and replaces the previous reference. Cancel is
     * handled by DialogClickListener with action 7 and this dialog.
     */
    fun showProgress() {
        val context = context
        progressDialog = ProgressDialog(context,
            AlertDialog.THEME_DEVICE_DEFAULT_LIGHT
        )
        progressDialog!!.setTitle(context.getString(R.string.pay_confirm_title))
        progressDialog?.setMessage(
            context.getString(
                if (PaymentTransaction.Method.sms == method) R.string.pay_confirm_sms_dialog_message else R.string.pay_confirm_card_dialog_message
            )
        )
        // Back and outside touches do not close the progress, so the Cancel button is the way out.
        progressDialog?.setCancelable(false)
        progressDialog?.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel),
            DialogClickListener(7, this)
        )
        progressDialog?.show()
    }

    /**
     * Waits for the card payment of the order to go through: the order is asked about every three
     * seconds (`GET /1.4/checkOrderId`) until the server gives its paid time, for at most ten
     * minutes; an access token in the answer signs the user in. Then the progress closes and the
     * user's purchases are loaded again. Cancelling the job (the progress' Cancel) stops it.
     */
    suspend fun checkTransaction(orderId: String?) {
        // A null order id means there is nothing to poll, and the progress is left open.
        if (orderId == null) return
        val api = App.apiClient(context)
        // 200 rounds of 3000 ms make 600 seconds. If no round succeeds, the method returns without
        // closing the progress.
        repeat(200) {
            delay(3000L)
            val order = try {
                api.getJson("/1.4/checkOrderId?order_id=" + orderId + "&" + api.commonQuery(),
                    CheckOrderId::class.java) as CheckOrderId?
            } catch (e: ApiException) {
                null
            }
            // A missing paidTime counts as 0, which means unpaid.
            if (order != null && (order.paidTime ?: 0) > 0) {
                order.accessToken?.let { SessionManager.instanceHolder.getInstance()!!.saveAccessToken(it) }
                // Closing the progress and refreshing purchases run on the main dispatcher.
                withContext(Dispatchers.Main) {
                    dismissProgress(this@PurchaseDialog)
                    PurchaseSync.refresh(PurchaseSync(), context, api)
                }
                return
            }
        }
    }

    companion object {

        fun dismissProgress(dialog: PurchaseDialog) {
            // Does nothing when no progress was created or it is already hidden.
            if (dialog.progressDialog?.isShowing == true) dialog.progressDialog?.dismiss()
        }
    }
}
