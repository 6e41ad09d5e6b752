package app.dialogs

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.animation.Animation
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obsavel.android.App
import ru.obsavel.android.dao.model.kino.PromoCodeResponse
import ru.tv1.kino.R
import storage.SessionManager

/**
 * The promo code dialog the drawer builds: it fills in the session, activity, shake animation,
 * dialog and code field, then routes the rules link and the apply button here
 * (PromoClickListener 0 and 1).
 */
class PromoCodeDialog {
    var sessionManager: SessionManager? = null
    var activity: FragmentActivity? = null
    var shakeAnimation: Animation? = null
    var dialog: AlertDialog? = null
    var codeField: EditText? = null

    /** Opens the rules page in the browser. */
    fun showRules() {
        // Nothing happens until an activity is set.
        val activity = activity ?: return
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.rules_url))))
    }

    /**
     * Sends the code with the session's phone number (`GET /1.4/usePromoCode`). An access token in
     * the answer signs the user in; the dialog closes and the server's message (or the number of
     * subscription days) is shown. A refused code shakes the field and shows the server's error.
     */
    fun apply() {
        val activity = activity ?: return
        // A missing field counts as empty; spaces at either end are cut before both the check and
        // the request.
        val code = codeField?.text?.toString()?.trim() ?: ""
        // An empty code never reaches the server.
        if (code.isEmpty()) {
            codeField?.startAnimation(shakeAnimation)
            Toast.makeText(activity, R.string.promo_code_empty, Toast.LENGTH_SHORT).show()
            return
        }
        // The session is read once here, so the request and the token save use the same one even
        // if the field changes meanwhile.
        val session = sessionManager
        val api = App.apiClient(activity)
        // The request runs on the IO dispatcher. The result is handled back in the activity's
        // scope, which cancels the work if the activity is destroyed.
        activity.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                // Any exception, a failed cast included, becomes a failure whose message reaches
                // the toast.
                runCatching {
                    // Only the code is URL-encoded; a missing msisdn is sent as an empty value.
                    api.getJson(
                        "/1.4/usePromoCode?msisdn=" + (session?.msisdn ?: "") + "&code=" + Uri.encode(code) +
                            "&" + api.commonQuery(),
                        PromoCodeResponse::class.java
                    ) as PromoCodeResponse
                }
            }
            // A success without a token still closes the dialog and shows the message.
            result.onSuccess { response ->
                response.accessToken?.let { session?.saveAccessToken(it) }
                dialog?.dismiss()
                val message = response.message
                    ?: activity.getString(R.string.promo_code_activated, response.subsDays)
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            }.onFailure { e ->
                codeField?.startAnimation(shakeAnimation)
                // The exception's own message is shown as it is; the generic error appears only
                // when it has none.
                Toast.makeText(activity, e.message ?: activity.getString(R.string.error_common), Toast.LENGTH_LONG)
                    .show()
            }
        }
    }
}
