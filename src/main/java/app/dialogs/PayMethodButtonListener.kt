package app.dialogs

import android.view.View
import app.account.PayMethodClickHandler
import ru.obsavel.android.dao.model.kino.PaymentTransaction
import ru.obsavel.android.ui.dialog.PayMethodsDialog

/**
 * A button of the pay methods dialog: closes the dialog and starts the payment with its method
 * (index 0 the saved card, 1 a new card, 2 SMS, 3 Google Play, 4 Huawei).
 */
class PayMethodButtonListener(
    private val handler: PayMethodClickHandler,
    private val dialog: PayMethodsDialog,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The dialog closes before the payment starts, whichever method is chosen.
        dialog.dialog.dismiss()
        // Indexes 0 and 1 both mean card; any other index, negative ones included, falls through
        // to Huawei.
        val method = when (index) {
            0, 1 -> PaymentTransaction.Method.card
            2 -> PaymentTransaction.Method.sms
            3 -> PaymentTransaction.Method.inapp
            else -> PaymentTransaction.Method.hms
        }
        handler.startPayment(method)
    }
}
