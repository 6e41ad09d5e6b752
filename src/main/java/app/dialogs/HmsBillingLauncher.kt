/*
 * Closes the purchase progress and starts the HMS billing activity for the dialog's movie and
 * type. The extras carry the payload, the subscription flag from PaymentTransaction, and SKU and
 * product ids, each prefixed with the app's package name and a dot.
 */
package app.dialogs

import android.content.Intent
import app.billing.SkuResolver
import ru.obsavel.android.dao.model.kino.PaymentTransaction
import ru.obsavel.android.hms.HMSBillingActivity

class HmsBillingLauncher(private val dialog: PurchaseDialog, private val payload: String?) {

    fun launch() {
        PurchaseDialog.dismissProgress(dialog)
        val i = Intent(dialog.context, HMSBillingActivity::class.java)
        i.putExtra("payload", payload)
        i.putExtra("subs", PaymentTransaction.isSubsType(dialog.type))
        i.putExtra("sku",
            dialog.context.applicationInfo.packageName + "." +
                SkuResolver.getSku(dialog.movie, dialog.type)!!)
        i.putExtra("product", dialog.context.applicationInfo.packageName + "." +
            dialog.movie.purchase.inappId)
        dialog.context.startActivity(i)
    }
}
