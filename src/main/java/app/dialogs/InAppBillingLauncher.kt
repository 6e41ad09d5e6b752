/*
 * Closes the purchase progress and starts the in-app billing activity. The extras carry the
 * payload, a subscription flag, channel 0 and a SKU made of the app's package name, a dot and the
 * SKU resolved for the movie and type.
 */
package app.dialogs

import android.content.Intent
import app.billing.SkuResolver
import ru.obsavel.android.dao.model.kino.PaymentTransaction
import ru.obsavel.android.modules.billing.InAppBillingActivity

class InAppBillingLauncher(private val dialog: PurchaseDialog, private val payload: String?) {

    fun launch() {
        PurchaseDialog.dismissProgress(dialog)
        val i = Intent(dialog.context, InAppBillingActivity::class.java)
        i.putExtra("payload", payload)
        // Every type except single-item rent and single-item buy counts as a subscription. So
        // one_item_rent sends false and obsavel sends true.
        i.putExtra("subs",
                (PaymentTransaction.Type.one_item_rent != dialog.type
                    && PaymentTransaction.Type.one_item_buy != dialog.type))
        i.putExtra("channel", 0)
        i.putExtra("sku", dialog.context.applicationInfo.packageName + "." +
            SkuResolver.getSku(dialog.movie, dialog.type)!!)
        dialog.context.startActivity(i)
    }
}
