/*
 * Builds and shows the payment dialogs for a movie from the session's config, the current user and
 * the movie's purchase terms. checkMediaAndPay is the entry point: it may first offer a playback
 * check, then hands off to PayOptionsAction, which either shows its own choice dialog or calls
 * back into showPayMethods. showPayMethods works out days and price from the transaction type,
 * fills the title and message, and shows only the payment buttons the config, build and caller
 * flags allow. Every button is wired to one shared PayMethodClickHandler, which reads the activity
 * back from this presenter.
 */
package app.account

import android.media.MediaDrm
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import java.util.Date
import app.dialogs.DrmHelper
import app.dialogs.MediaCheckClickListener
import app.dialogs.PayMethodButtonListener
import storage.SessionManager
import ru.obsavel.android.App
import ru.obsavel.android.dao.model.kino.Config
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.dao.model.kino.PaymentTransaction
import ru.obsavel.android.ui.dialog.PayMethodsDialog
import ru.tv1.kino.R
import app.download.DurationFormatter

/**
 * Holds the activity and session that PayOptionsAction and PayMethodClickHandler read back through
 * their reference to this presenter.
 */
class PayMethodsPresenter(
    val activity: FragmentActivity,
    val session: SessionManager
) {

    /**
     * The context is set to this presenter's activity here, and checkMediaAndPay later reads the
     * activity back from this helper to build its check dialog.
     */
    val drmHelper: DrmHelper = DrmHelper().apply {
        context = activity
    }
    val config: Config

    /**
     * Taken from the session once, when the presenter is built, and reused by every dialog it
     * shows and by PayOptionsAction.
     */
    init {
        config = session.getConfig()
    }


    /**
     * Called by PayOptionsAction with a subscription type, or with a null type for a plain rent or
     * buy. subTrans is one of the conditions for showing the in-app and HMS buttons.
     */
    fun showPayMethods(
        rent: Boolean,
        movie: MovieDetail,
        type: PaymentTransaction.Type?,
        subTrans: Boolean
    ) {
        // These are the defaults for a rent or buy. In that case price holds watchHours, and the
        // rent text below prints it as an hours count rather than as money.
        var daysCount = movie.purchase.rentDays
        var price = movie.purchase.watchHours
        var sub = false
        val config = config
        // Only one of these six checks can match, since type is a single value. Each one swaps in
        // the subscription days and price and sets sub. For example, trial_7 takes
        // config.subs.daysTrial and the movie's subsPrice.
        if (type === PaymentTransaction.Type.obsavel) {
            daysCount = config.subs.days
            price = movie.purchase.subsPrice
            sub = true
        }
        if (type === PaymentTransaction.Type.trial_7) {
            daysCount = config.subs.daysTrial
            price = movie.purchase.subsPrice
            sub = true
        }
        if (type === PaymentTransaction.Type.amediateka) {
            daysCount = config.subs.days
            price = config.subs.amediaPrice
            sub = true
        }
        if (type === PaymentTransaction.Type.amediateka_trial_7) {
            daysCount = config.subs.amediaDaysTrial
            price = config.subs.amediaPrice
            sub = true
        }
        if (type === PaymentTransaction.Type.amediateka_bundle) {
            daysCount = config.subs.days
            price = config.subs.amediaBundlePrice
            sub = true
        }
        if (type === PaymentTransaction.Type.amediateka_bundle_trial_7) {
            daysCount = config.subs.amediaDaysTrial
            price = config.subs.amediaBundlePrice
            sub = true
        }
        // Chosen by the rent flag alone and used only in the rent/buy title below.
        val rentPrice: Int = if (rent) {
            movie.purchase.rentPrice
        } else {
            movie.purchase.buyPrice
        }
        val isSerial = movie.isSerial()
        var priceVar = price
        val dialogView = PayMethodsDialog(activity)
        val alertDialog = dialogView.dialog
        // The three paid subscription types and the two Amediateka trials share one title. trial_7
        // has its own title. Every other type gets a rent or buy title, with a series variant,
        // formatted with rentPrice.
        if (type === PaymentTransaction.Type.obsavel || type === PaymentTransaction.Type.amediateka || type === PaymentTransaction.Type.amediateka_bundle) {
            alertDialog.setTitle(activity.getString(R.string.pay_subs_title))
        } else if (type === PaymentTransaction.Type.trial_7) {
            alertDialog.setTitle(activity.getString(R.string.pay_subs_trial_title))
        } else if (type === PaymentTransaction.Type.amediateka_trial_7 || type === PaymentTransaction.Type.amediateka_bundle_trial_7) {
            alertDialog.setTitle(activity.getString(R.string.pay_subs_title))
        } else {
            alertDialog.setTitle(
                activity.getString(
                    if (rent) {
                        if (isSerial) {
                            R.string.pay_method_rent_series_title
                        } else {
                            R.string.pay_method_rent_title
                        }
                    } else {
                        if (isSerial) {
                            R.string.pay_method_buy_series_title
                        } else {
                            R.string.pay_method_buy_title
                        }
                    }, rentPrice
                )
            )
        }

        val subsPrice = movie.purchase.subsPrice
        if (type === PaymentTransaction.Type.obsavel) {
            dialogView.setTextViewText(activity.getString(R.string.pay_subs_message, subsPrice))
        } else if (type === PaymentTransaction.Type.amediateka) {
            dialogView.setTextViewText(
                activity.getString(
                    R.string.pay_amediateka_trial_message,
                    dialogView.formatDaysCount(daysCount),
                    priceVar
                )
            )
        } else if (type === PaymentTransaction.Type.amediateka_bundle) {
            dialogView.setTextViewText(
                activity.getString(
                    R.string.pay_amediateka_subs_bundle_message,
                    priceVar
                )
            )
        } else if (type === PaymentTransaction.Type.trial_7) {
            dialogView.setTextViewText(
                activity.getString(
                    R.string.pay_subs_trial_message,
                    dialogView.formatDaysCount(daysCount),
                    PayMethodsDialog.dateFormat.format(Date(System.currentTimeMillis() + daysCount * 86400000L)),
                    priceVar
                )
            )
        } else if (type === PaymentTransaction.Type.amediateka_trial_7) {
            dialogView.setTextViewText(
                activity.getString(
                    R.string.pay_amediateka_trial_message,
                    dialogView.formatDaysCount(daysCount),
                    priceVar
                )
            )
        } else if (type === PaymentTransaction.Type.amediateka_bundle_trial_7) {
            dialogView.setTextViewText(
                activity.getString(
                    R.string.pay_amediateka_subs_bundle_message,
                    priceVar
                )
            )
        } else {
            // A rent with a positive hours count prints the hours with a unit word taken from
            // hours_interval at DurationFormatter.getUnitIndex. With zero or fewer hours, only the
            // rent days are shown. A buy gets a fixed message.
            if (rent) {
                if (priceVar > 0) {
                    val units = activity.resources
                        .getStringArray(R.array.hours_interval)
                    dialogView.setTextViewText(
                        activity.getString(
                            R.string.pay_method_rent_text,
                            priceVar.toString() + " " + units[DurationFormatter.getUnitIndex(priceVar)],
                            dialogView.formatDaysCount(daysCount)
                        )
                    )
                } else {
                    dialogView.setTextViewText(
                        activity.getString(
                            R.string.pay_method_rent_short_text,
                            dialogView.formatDaysCount(daysCount)
                        )
                    )
                }
            } else {
                dialogView.setTextViewText(
                    activity.getString(
                        R.string.pay_options_buy_message
                    )
                )
            }
        }

        // The SMS button is always hidden here, although it still gets a listener below.
        dialogView.smsBtn.visibility = View.GONE
        val tvPayment = config.tv.payment
        // This is true only when the payment config exists and androidCard is exactly true, so a
        // null flag counts as false.
        val payCard = if (tvPayment != null) tvPayment.androidCard == true else false
        dialogView.cardBtn.visibility = if (payCard) View.VISIBLE else View.GONE
        val tvPayment1 = config.tv.payment
        val payInapp =
            if (tvPayment1 != null) tvPayment1.androidInapp == true else false
        // In-app billing needs the config flag, the caller's subTrans and a build whose gms
        // boolean resource is true.
        val payInapp2 = payInapp && subTrans && activity.resources.getBoolean(R.bool.gms)
        dialogView.inappBtn.visibility =
            if (payInapp2) View.VISIBLE else View.GONE
        // HMS is offered only on non-gms builds, when HMS is available, subTrans is true, and the
        // item is a subscription or has an inappId. App.debugFlag is the flag Huawei IAP's
        // environment check sets on success (CallbackHub kind 12), i.e. HMS is available.
        val payInappHMS =
            (sub || movie.purchase.inappId != null) && subTrans && App.debugFlag && !activity.resources.getBoolean(
                R.bool.gms
            )
        dialogView.hmsBtn.visibility = if (payInappHMS) View.VISIBLE else View.GONE
        val user = session.getUser()
        // A saved card is shown only when there is a user, the user's payMethods list the card
        // method by name, and the card has a number.
        val card = if (user != null && user.payMethods.contains(PaymentTransaction.Method.card.toString())) user.payCard else null
        if (card != null && card.number != null) {
            dialogView.savedCard.visibility = View.VISIBLE
            dialogView.savedCardBtn.text = card.number
            // The icon is matched to the card type ignoring case. A type other than visa,
            // mastercard or mir leaves savedCardIcon unchanged.
            if ("visa".equals(card.type, ignoreCase = true)) dialogView.savedCardIcon
                .setImageResource(R.drawable.ic_visa)
            if ("mastercard".equals(card.type, ignoreCase = true)) dialogView.savedCardIcon
                .setImageResource(R.drawable.ic_mastercard)
            if ("mir".equals(
                    card.type,
                    ignoreCase = true
                )
            ) dialogView.savedCardIcon.setImageResource(R.drawable.ic_mir_white)
            // When a saved card is offered, the plain card button is relabelled as the option to
            // pay with a new card.
            dialogView.cardBtn.text = activity.getString(R.string.pay_method_new_card)
        }
        // The last argument is sub, which is true only for the six subscription types. It is not
        // this method's subTrans parameter, so the handler's subTrans flag reflects the type.
        val clickAction =
            PayMethodClickHandler(this, movie, type, rent, sub)
        // All five buttons share one handler. The index 0 to 4 passed with each one is how its
        // listener tells the buttons apart.
        dialogView.savedCardBtn
            .setOnClickListener(PayMethodButtonListener(clickAction, dialogView, 0))
        dialogView.cardBtn
            .setOnClickListener(PayMethodButtonListener(clickAction, dialogView, 1))
        dialogView.smsBtn
            .setOnClickListener(PayMethodButtonListener(clickAction, dialogView, 2))
        dialogView.inappBtn
            .setOnClickListener(PayMethodButtonListener(clickAction, dialogView, 3))
        dialogView.hmsBtn
            .setOnClickListener(PayMethodButtonListener(clickAction, dialogView, 4))
        alertDialog.show()
    }

    /**
     * Without a user this always returns true. With a user, it is true when the subs trial is
     * allowed for a subs-group movie with positive daysTrial, or when the Amediateka trial is
     * allowed for an Amediateka-group movie with positive amediaDaysTrial.
     */
    fun canUseTrial(movie: MovieDetail): Boolean {
        if (session.getUser() != null) {
            val user = session.getUser()
            if (user!!.isTrialAvailable && movie.group === Movie.Group.subs && config.subs.daysTrial > 0) {
                return true
            }
            return session.getUser()!!.isAmediaTrialAvailable && movie.group === Movie.Group.amediateka && config.subs.amediaDaysTrial > 0
        } else {
            return true
        }
    }

    /**
     * The hint flag is set before anything else, so it is stored even if the user then cancels.
     */
    fun checkMediaAndPay(subscribe: Boolean, movie: MovieDetail) {
        session.isHintViewDeleteShown = true

        val action = PayOptionsAction(
            subscribe,
            movie,
            this
        )
        // A movie without DRM skips any playback check and goes straight to the payment options.
        if (!movie.isDrm()) {
            action.showPayOptions()
            return
        }
        val mediaDrm = movie.isDrm()
        val drmHelper = drmHelper
        val activity = drmHelper.context
        // The check links are read through the SessionManager singleton rather than the config
        // field, and the !! throws if no instance exists.
        val checkLinks = SessionManager.instance!!.getConfig().checkLinks
        val linkToCheck1 =
            if (SessionManager.instance!!.getBooleanSafe("hls_checked", false)) null else checkLinks.m3u8
        // link for a playback check that has not been done yet, null if none is needed
        var linkToCheck: String? = null
        if (mediaDrm) {
            // Once drm_checked is stored, no check is offered. Until then, devices that support
            // Widevine get the mpd link and others get the wvm link.
            if (!SessionManager.instance!!.getBooleanSafe("drm_checked", false)) {
                if (MediaDrm.isCryptoSchemeSupported(androidx.media3.common.C.WIDEVINE_UUID)) {
                    linkToCheck = checkLinks.mpd
                } else {
                    linkToCheck = checkLinks.wvm
                }
            }
        } else {
            linkToCheck = linkToCheck1
        }
        // The positive button runs the media check with the action, helper and link. The negative
        // button skips the check and goes to the payment options.
        if (linkToCheck != null) {
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.attention_title))
                .setMessage(activity.getString(R.string.media_check_dialog_message))
                .setPositiveButton(
                    R.string.media_check,
                    MediaCheckClickListener(
                        action,
                        drmHelper,
                        linkToCheck,
                        0
                    )
                )
                .setNegativeButton(R.string.pay) { _, _ -> action.showPayOptions() }
                .show()
        } else {
            action.showPayOptions()
        }
    }

}
