package app.account

import ru.obsavel.android.dao.model.kino.MovieDetail

/** The rent-or-buy choice: option 0 buys, 1 rents; either goes on to the pay methods. */
class RentBuyClickAction(private val controller: PayMethodsPresenter, private val movie: MovieDetail) : (Int) -> Unit {
    override fun invoke(option: Int) {
        // Only option 1 rents; any other value buys. No transaction type is passed.
        controller.showPayMethods(option == 1, movie, null, controller.config.purchase.payment)
    }
}
