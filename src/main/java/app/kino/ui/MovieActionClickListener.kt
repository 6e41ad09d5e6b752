package app.kino.ui

import android.view.View
import app.account.MovieRequest
import ru.obsavel.android.ui.activity.MovieActivity

/**
 * Movie card action buttons:
 *   type 0: starts a movie request of kind 4
 *   type 1: starts a movie request of kind 0
 *   other:  prefsController.checkMediaAndPay(false, movie)
 */
class MovieActionClickListener(
    private val activity: MovieActivity,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            0 -> MovieRequest(activity.presenter!!, 4).start()
            1 -> MovieRequest(activity.presenter!!, 0).start()
            else -> {
                // ready is set false here and true in the download listener before the same call,
                // so checkMediaAndPay's caller can be told apart.
                activity.ready = false
                val prefsController = activity.prefsController!!
                val presenter = activity.presenter!!
                // Throws if the presenter has no movieDetail yet, for example before it loads.
                prefsController.checkMediaAndPay(false, presenter.movieDetail!!)
            }
        }
    }
}
