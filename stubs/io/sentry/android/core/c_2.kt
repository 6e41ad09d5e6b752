// Stands in for io.sentry.android.core.c_2 of the app's shrunk build, a Runnable whose
// constructor's first argument picks what it does. Kind 19: posted by MainActivity after a sign-in
// or sign-out while a section other than home shows; it shows that section again, so its list
// follows the new account. Kind 27: closes a purchase dialog once its payment is set up. Kind 17:
// the About screen's developer-mode PIN dialog hands it the entered PIN (as a (String) -> Unit).
package io.sentry.android.core

import app.dialogs.PurchaseDialog
import ru.obsavel.android.ui.activity.MainActivity
import ru.obsavel.android.ui.activity.MyMoviesFragment
import ru.tv1.kino.R

class c_2(private val kind: Int, private val target: Any?) : Runnable, (String) -> Unit {
    /** Kind 17: no developer PIN is known here, so none turns developer mode on; it stays as it is. */
    override fun invoke(pin: String) {
    }

    override fun run() {
        when (kind) {
            27 -> {
                // Posted by PaymentResultHandler 1.5 s after a payment was set up on the server:
                // the purchase dialog's phone form and progress close (a card payment's own page
                // and check go on).
                val dialog = target as PurchaseDialog
                dialog.dialog?.dismiss()
                PurchaseDialog.dismissProgress(dialog)
            }
            19 -> {
                val activity = target as MainActivity
                when (activity.currentSection) {
                    1 -> activity.showSubs()
                    2 -> activity.showSerials()
                    3 -> activity.showMovies()
                    4 -> activity.showKids()
                    5 -> activity.showDocumentary()
                    6 -> activity.showAmediateka()
                    activity.myMoviesTab -> activity.showFragment(R.string.nav_my_movies, 0, MyMoviesFragment())
                }
            }
        }
    }
}
