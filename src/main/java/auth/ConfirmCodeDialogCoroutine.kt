/*
 * Shows a progress dialog, checks the phone code on the IO dispatcher and saves the returned
 * access token, then dismisses the dialog and calls exactly one of the two callbacks.
 */
package auth

import android.app.ProgressDialog
import androidx.fragment.app.FragmentActivity
import app.api.KinoApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obsavel.android.dao.model.exception.ApiException
import ru.tv1.kino.R

suspend fun confirmCodeDialogCoroutine(
    thisRef: FragmentActivity, onSuccess: () -> Unit, onError: (Exception) -> Unit, api: KinoApi, phoneNumber: String,
    code: String
) {
    val d = ProgressDialog.show(
        thisRef, thisRef.getString(R.string.connecting),
        thisRef.getString(R.string.connecting)
    )
    // Only ApiException is caught and handed back; null signals that the token was saved.
    val result = withContext(Dispatchers.IO) {
        try {
            api.settings.saveAccessToken(api.checkUserCode(phoneNumber, code))
            null
        } catch (ex: ApiException) {
            ex
        }
    }
    d.dismiss()
    if (result == null)
        onSuccess()
    else onError(result)
}
