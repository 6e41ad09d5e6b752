package app.billing

import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.dao.model.kino.PaymentTransaction
import storage.SessionManager

/**
 * The store product id (without the package prefix) of a payment: subscriptions take theirs from
 * the config's in-app ids, a rent the movie's rent id, a purchase its buy id.
 */
object SkuResolver {

    @JvmStatic
    fun getSku(movie: MovieDetail, type: PaymentTransaction.Type): String? {
        // Null when there is no session or no config; subscription types then give null.
        val ids = SessionManager.getInstance()?.getConfig()?.subs?.inappIds
        // Types not listed fall back to the movie's general in-app id.
        return when (type) {
            PaymentTransaction.Type.obsavel, PaymentTransaction.Type.trial_7 -> ids?.subs
            PaymentTransaction.Type.amediateka, PaymentTransaction.Type.amediateka_trial_7 -> ids?.amediateka
            PaymentTransaction.Type.amediateka_bundle, PaymentTransaction.Type.amediateka_bundle_trial_7 -> ids?.amediateka_bundle
            PaymentTransaction.Type.pkvs, PaymentTransaction.Type.pkvs_trial -> ids?.pkvs
            // Rent and buy take the movie's own ids, not the config's.
            PaymentTransaction.Type.one_item_rent -> movie.purchase.rentnappId
            PaymentTransaction.Type.one_item_buy -> movie.purchase.estInappId
            else -> movie.purchase.inappId
        }
    }
}
