package payment

import app.billing.SkuResolver
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.dao.model.kino.PaymentTransaction

/** What a payment of one type sends besides the movie: the store product id (inapp_id) it is for. */
object PaymentOptions {

    /**
     * A null from SkuResolver is passed on unchanged.
     */
    @JvmStatic
    fun forType(movie: MovieDetail, type: PaymentTransaction.Type): String? = SkuResolver.getSku(movie, type)
}
