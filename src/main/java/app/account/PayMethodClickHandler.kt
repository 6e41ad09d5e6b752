/*
 * Turns a chosen payment method into a purchase by resolving the transaction type and opening a
 * purchase dialog at its phone step.
 */
package app.account

import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.dao.model.kino.PaymentTransaction
import app.dialogs.PurchaseDialog

class PayMethodClickHandler(
    val presenter: PayMethodsPresenter,
    val movie: MovieDetail,
    val type: PaymentTransaction.Type?,
    val rent: Boolean,
    val subTrans: Boolean
) {

    fun startPayment(transAccount: PaymentTransaction.Method) {
        val activity = presenter.activity
        var type = type
        // A null type means a one-item purchase: the rent flag picks one_item_rent, otherwise
        // one_item_buy, so PurchaseDialog always gets a non-null type.
        if (type == null) {
            if (rent) {
                type = PaymentTransaction.Type.one_item_rent
            } else {
                type = PaymentTransaction.Type.one_item_buy
            }
        }
        PurchaseDialog(
            activity,
            movie,
            transAccount,
            type,
            subTrans
        )
            .showPhoneDialog(null)
    }
}
