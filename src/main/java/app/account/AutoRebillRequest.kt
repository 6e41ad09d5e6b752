/*
 * Turns one subscription's auto-renewal on or off on the server in a background task, then reports
 * the result on the account screen. On success it shows a toast and reloads the account data
 * through the presenter. On failure it shows an error and redraws the screen from the user stored
 * in the session.
 */
package app.account

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.dialog.DialogUtils
import app.main.MultiLoader
import app.screens.AccountPreferenceFragment
import app.task.CallbackTask
import ru.obsavel.android.dao.model.exception.ApiIOException
import ru.tv1.kino.R
import java.net.URLEncoder

class AutoRebillRequest(
        private val reasonId: Int,
        private val context: FragmentActivity,
        private val subsName: String?,
        private val reasonText: String?,
        private val presenter: AccountPresenter,
        private val autoRebill: Boolean
) : CallbackTask<Any?>(4, false) {

    override fun doInBackground(): Any? {
        val api = presenter.session.kinoApi

        // Turning renewal on sends only active and subs_name. The reason parameters are sent only
        // when turning it off, and subsName must be non-null in every branch.
        if (autoRebill) {
            api.getJson(
                    "/1.4/setAutoRebill?active=${autoRebill}" +
                            "&subs_name=${subsName!!}" +
                            "&${api.commonQuery()}",
                    Map::class.java as Class<Map<*, *>>)
        } else {
            if (reasonText == null) {
                api.getJson(
                        "/1.4/setAutoRebill?active=${autoRebill}" +
                                "&subs_name=${subsName!!}" +
                                "&reason_id=${reasonId}" +
                                "&${api.commonQuery()}",
                        Map::class.java as Class<Map<*, *>>)
            } else {
                // Example: reasonId 3 with reasonText "too expensive" adds
                // &reason_id=3&reason_text=too+expensive, because URLEncoder turns spaces into
                // plus signs.
                api.getJson(
                        "/1.4/setAutoRebill?active=${autoRebill}"
                                + "&subs_name=${subsName!!}"
                                + "&reason_id=${reasonId}"
                                + "&reason_text=${URLEncoder.encode(reasonText, "UTF-8")}"
                                + "&${api.commonQuery()}",
                        Map::class.java as Class<Map<*, *>>)
            }
        }
        // The response body is not used; only getting through the call without an exception
        // matters.
        return null
    }

    override fun onSuccess(o: Any?) {
        // The text is the next-bill string, then a space, then the enabled or disabled label for
        // the state just requested.
        Toast.makeText(
                context,
                "${context.getString(R.string.account_subs_next_bill)}" +
                        " ${if (autoRebill) context.getString(R.string.l_enabled) else context.getString(R.string.l_disabled)}", Toast.LENGTH_SHORT)
                .show()

        MultiLoader(presenter, 1).execute()
    }

    override fun onFailure(e: Exception) {
        // If the fragment is gone, no error is shown and the user is not redrawn.
        val view: AccountPreferenceFragment = presenter.view as AccountPreferenceFragment? ?: return

        val message = e.message
        // I/O errors get a generic toast, other errors that carry a message get a dialog with that
        // message, and the rest get a common error toast.
        if (e is ApiIOException) {
            Toast.makeText(view.requireContext(), view.getString(R.string.error_io), Toast.LENGTH_LONG).show()
        } else if (message != null) {
            DialogUtils.showErrorDialog(view.parentFragmentManager, view.getString(R.string.error), message)
        } else {
            Toast.makeText(view.requireContext(), view.getString(R.string.error_common), Toast.LENGTH_LONG).show()
        }

        // Redraws the preferences from the user stored in the session, so they show that user
        // again instead of the failed change.
        presenter.showUser(presenter.session.sessionManager.getUser())
    }
}
