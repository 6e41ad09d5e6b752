/*
 * Asks the server to send a confirmation code to a phone number while a progress dialog is shown,
 * then dismisses it and chooses the success or error callback.
 */
package auth

import android.app.ProgressDialog
import androidx.fragment.app.FragmentActivity
import app.api.KinoApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.AppLog
import ru.obsavel.android.dao.model.exception.ApiException
import ru.tv1.kino.R

suspend fun sendUserCodeDialogCoroutine(
    thisRef: FragmentActivity, onSuccess: () -> Unit, onError: (Exception) -> Unit,
    api: KinoApi, phoneNumber: String, singUp: Boolean
) {
    val d = ProgressDialog.show(
        thisRef, thisRef.getString(R.string.connecting),
        thisRef.getString(R.string.connecting)
    )
    val result = withContext(Dispatchers.IO) {
        try {
            // The parsed Map is discarded, so only whether the call throws matters; with singUp
            // true and number 123 the path is /1.4/sendUserCode?msisdn=123&registration=true&
            // followed by the common query.
            api.getJson(
                "/1.4/sendUserCode?msisdn=" + phoneNumber +
                    (if (singUp) "&registration=true" else "") + "&" + api.commonQuery(),
                Map::class.java
            )
            null
        } catch (ex: ApiException) {
            AppLog.log(ex)
            ex
        }
    }
    d.dismiss()
    if (result == null)
        onSuccess()
    else onError(result)
}
