package app.account

import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.dao.model.kino.PaymentTransaction

/**
 * The Amediateka trial choice: option 0 the Amediateka trial, 1 the trial of the bundle with the
 * main subscription; either goes on to the pay methods.
 */
class RemoteInterface(private val controller: PayMethodsPresenter, private val movie: MovieDetail) : (Int) -> Unit {
    override fun invoke(option: Int) {
        // A trial is never a rent. Any option but 0 picks the bundle trial, and both use the subs
        // purchase config.
        controller.showPayMethods(
            false,
            movie,
            if (option == 0) PaymentTransaction.Type.amediateka_trial_7 else PaymentTransaction.Type.amediateka_bundle_trial_7,
            controller.config.purchase.subs
        )
    }
}
