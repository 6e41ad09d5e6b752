package auth

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.api.KinoApi
import kotlinx.coroutines.launch

/**
 * Asks the server to send a sign-in code by SMS to the phone number, behind a progress dialog
 * (`GET /1.4/sendUserCode`). onSuccess runs once the code is sent, onError gets the server's
 * ApiException (5 no such user, 6 code already sent, 7 a message to show).
 * The context must be the activity the sign-in dialog is shown in.
 */
class SignInRequest {

    @Suppress("UNUSED_PARAMETER") // closeOnSuccess: the request holds no dialog of its own to close
    fun send(
        phoneNumber: String,
        context: Context,
        api: KinoApi,
        closeOnSuccess: Boolean,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit
    ) {
        // Throws ClassCastException when the context is not a FragmentActivity. The launch is
        // cancelled with the activity.
        val activity = context as FragmentActivity
        activity.lifecycleScope.launch {
            // closeOnSuccess is not forwarded; the last argument is always false.
            sendUserCodeDialogCoroutine(activity, onSuccess, onError, api, phoneNumber, false)
        }
    }
}
