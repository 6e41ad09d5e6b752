/*
 * Decides which payment dialog to open for a movie after any playback check. It uses the subscribe
 * flag, the movie's purchase availability, its group and whether a trial can be used. Amediateka
 * subscriptions and movies that can be both rented and bought get a two-button choice dialog wired
 * to a click action. Every other case is passed to the presenter's showPayMethods with a fixed
 * type and a config flag, and that call builds the payment-method dialog.
 */
package app.account

import app.dialogs.DialogButtonListener
import app.dialogs.PayClickListener
import app.dialogs.RentBuyClickListener
import app.dialogs.SimplePayOptionsDialog
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.dao.model.kino.PaymentTransaction
import ru.obsavel.android.ui.dialog.PayOptionsDialog
import ru.tv1.kino.R
import app.download.DurationFormatter

/**
 * Built by PayMethodsPresenter.checkMediaAndPay. It holds that presenter as controller and takes
 * the session, activity and config from it.
 */
class PayOptionsAction(val subscribe: Boolean, val movie: MovieDetail, val controller: PayMethodsPresenter) {

    fun showPayOptions() {
        val session = controller.session
        val activity = controller.activity
        val config = controller.config
        val movie = movie
        val subscribe = subscribe
        // Both checks must pass; a locked episode's play asks to subscribe only where the item can
        // be subscribed to, and else gets the rent/buy branch below.
        if (subscribe && movie.purchase.isSubsAvailable) {
            // Also true when there is no user, so an anonymous user is offered the trial.
            val isTrialAvailable = controller.canUseTrial(movie)
            if (movie.group === Movie.Group.amediateka) {
                if (isTrialAvailable) { // amedia trial
                    // text1 carries the single Amediateka trial offer and the subtitle carries the
                    // bundle trial. The green button is the single subscription and the blue
                    // button is the bundle.
                    val amediaTrialDialog: PayOptionsDialog = SimplePayOptionsDialog(activity)
                    val amediaDaysTrial = config.subs.amediaDaysTrial
                    val amediaPrice = config.subs.amediaPrice
                    val bundlePrice = config.subs.amediaBundlePrice
                    val formatDaysCount =
                        amediaTrialDialog.formatDaysCount(amediaDaysTrial)
                    val alertDialog = amediaTrialDialog.dialog
                    alertDialog.setTitle(activity.getString(R.string.pay_options_title))
                    amediaTrialDialog.text1.text =
                        activity.getString(
                            R.string.pay_amediateka_trial_message,
                            formatDaysCount,
                            amediaPrice
                        )
                    amediaTrialDialog.setSubtitle(
                        activity.getString(
                            R.string.pay_amediateka_trial_bundle_message,
                            formatDaysCount,
                            bundlePrice
                        )
                    )
                    amediaTrialDialog.greenBtn.text = activity.getString(R.string.pay_amediateka_trial_btn)
                    amediaTrialDialog.setBlueText(activity.getString(R.string.pay_amediateka_trial_bundle_btn))
                    // If the user has an active obsavel subscription, the bundle (blue) option is
                    // shown dimmed and disabled instead of hidden. With no user it stays enabled.
                    val userHasObsavel = session.getUser() != null && session.getUser()!!.obsavel.isActive
                    if (userHasObsavel) {
                        amediaTrialDialog.blueBtn.isEnabled =
                            !userHasObsavel
                        amediaTrialDialog.blueBtn.alpha = 0.4f
                    }
                    // The trial dialog uses RemoteInterface, while the non-trial dialog uses
                    // SubsClickAction. In both, green pairs inner index 0 with outer index 1, and
                    // blue pairs inner 1 with outer 0.
                    val clickAction = RemoteInterface(controller, movie)
                    amediaTrialDialog.greenBtn.setOnClickListener(
                        DialogButtonListener(PayClickListener(clickAction, 0), amediaTrialDialog, 1)
                    )
                    amediaTrialDialog.blueBtn.setOnClickListener(
                        DialogButtonListener(PayClickListener(clickAction, 1), amediaTrialDialog, 0)
                    )
                    alertDialog.show()
                } else {
                    // This has the same layout as the trial dialog, but shows plain prices without
                    // trial days.
                    val dialogView: PayOptionsDialog = SimplePayOptionsDialog(activity)
                    val amediaPrice = config.subs.amediaPrice
                    val bundlePrice = config.subs.amediaBundlePrice
                    val alertDialog = dialogView.dialog
                    alertDialog.setTitle(activity.getString(R.string.pay_amediateka_subs_title))
                    dialogView.text1.text =
                        activity.getString(
                            R.string.pay_amediateka_subs_message,
                            amediaPrice
                        )
                    dialogView.setSubtitle(
                        activity.getString(
                            R.string.pay_amediateka_subs_bundle_message,
                            bundlePrice
                        )
                    )
                    dialogView.greenBtn.text = activity.getString(R.string.pay_amediateka_subs_btn)
                    dialogView.setBlueText(activity.getString(R.string.pay_amediateka_subs_bundle_btn))
                    // Same rule as the trial branch: an active obsavel subscription dims and
                    // disables the bundle button.
                    val userHasObsavel =
                        session.getUser() != null && session.getUser()!!
                            .obsavel.isActive
                    if (userHasObsavel) {
                        dialogView.blueBtn.isEnabled =
                            !userHasObsavel
                        dialogView.blueBtn.alpha = 0.4f
                    }
                    val clickAction = SubsClickAction(controller, movie)
                    dialogView.greenBtn.setOnClickListener(
                        DialogButtonListener(PayClickListener(clickAction, 0), dialogView, 1)
                    )
                    dialogView.blueBtn.setOnClickListener(
                        DialogButtonListener(PayClickListener(clickAction, 1), dialogView, 0)
                    )
                    alertDialog.show()
                }
            } else if (isTrialAvailable) {
                // Subscription groups other than Amediateka go straight to the payment methods,
                // with rent false. The type is trial_7 or obsavel, and config.purchase.subs is
                // passed as subTrans.
                controller.showPayMethods(
                    false,
                    movie,
                    PaymentTransaction.Type.trial_7,
                    config.purchase.subs
                )
            } else {
                controller.showPayMethods(
                    false,
                    movie,
                    PaymentTransaction.Type.obsavel,
                    config.purchase.subs
                )
            }
        } else if (!subscribe) {
            // This runs only when subscribe is false. With subscribe true and isSubsAvailable
            // false, showPayOptions returns without showing any dialog.
            if (movie.purchase.isRentAvailable && movie.purchase.isBuyAvailable) {
                // When both are available, rent goes on the blue button at rentPrice and buy goes
                // on the green button at buyPrice.
                val rentBuyDialog: PayOptionsDialog = SimplePayOptionsDialog(activity, 0)
                val alertDialog = rentBuyDialog.dialog
                alertDialog.setTitle(activity.getString(R.string.pay_options_title))
                val price = movie.purchase.rentPrice
                val watchHours = movie.purchase.watchHours
                val rentDays = movie.purchase.rentDays
                rentBuyDialog.setBlueText(
                    activity.getString(
                        R.string.pay_options_rent_btn,
                        price
                    )
                )
                val units = activity.resources
                    .getStringArray(R.array.hours_interval)
                // The rent subtitle joins watchHours, a space and the unit word at
                // DurationFormatter.getUnitIndex(watchHours). For 48 hours that is "48 " followed
                // by that entry of hours_interval, then the formatted rent days.
                rentBuyDialog.setSubtitle(
                    activity.getString(
                        R.string.pay_options_rent_message,
                        watchHours.toString() + " " + units[DurationFormatter.getUnitIndex(watchHours)],
                        rentBuyDialog.formatDaysCount(rentDays)
                    )
                )
                rentBuyDialog.greenBtn.text =
                    activity.getString(
                        R.string.pay_options_buy_btn,
                        movie.purchase.buyPrice
                    )
                rentBuyDialog.text1.text = activity.getString(R.string.pay_options_buy_message)
                // This uses the same index pairing as the subscription dialogs, green with inner 0
                // and blue with inner 1.
                val clickAction = RentBuyClickAction(controller, movie)
                rentBuyDialog.greenBtn.setOnClickListener(
                    DialogButtonListener(RentBuyClickListener(clickAction, 0), rentBuyDialog, 1)
                )
                rentBuyDialog.blueBtn.setOnClickListener(
                    DialogButtonListener(RentBuyClickListener(clickAction, 1), rentBuyDialog, 0)
                )
                alertDialog.show()
            } else {
                // With only one option available, isRentOnly becomes the rent flag. The null type
                // lets PayMethodClickHandler pick one_item_rent or one_item_buy, and
                // config.purchase.payment is passed as subTrans.
                controller.showPayMethods(
                    movie.purchase.isRentOnly,
                    movie,
                    null,
                    config.purchase.payment
                )
            }
        }
    }

}
