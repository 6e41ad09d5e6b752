package auth

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.api.KinoApi
import kotlinx.coroutines.launch

/**
 * Checks the SMS code for the phone number behind a progress dialog (`GET /1.4/checkUserCode`);
 * on success the access token it returns is stored, which signs the user in, then onSuccess runs.
 * The context must be the activity the sign-in dialog is shown in.
 */
class PendingRequest {

    fun send(
        code: String,
        phoneNumber: String,
        api: KinoApi,
        context: Context,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit
    ) {
        // Throws ClassCastException when the context is not a FragmentActivity.
        val activity = context as FragmentActivity
        // Tied to the activity's lifecycle scope, so the check is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            confirmCodeDialogCoroutine(activity, onSuccess, onError, api, phoneNumber, code)
        }
    }
}
