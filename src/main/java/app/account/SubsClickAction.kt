package app.account

import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.dao.model.kino.PaymentTransaction

/**
 * The Amediateka subscription choice: option 0 Amediateka, 1 the bundle with the main
 * subscription; either goes on to the pay methods.
 */
class SubsClickAction(private val controller: PayMethodsPresenter, private val movie: MovieDetail) : (Int) -> Unit {
    override fun invoke(option: Int) {
        // Never a rent. Any option but 0 picks the bundle, and both use the subs purchase config.
        controller.showPayMethods(
            false,
            movie,
            if (option == 0) PaymentTransaction.Type.amediateka else PaymentTransaction.Type.amediateka_bundle,
            controller.config.purchase.subs
        )
    }
}
