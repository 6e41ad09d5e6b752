package sync

import app.coroutine.CoroutineTask
import app.log.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import parental.ParentalControl
import ru.obsavel.android.dao.model.AccessToken
import yj.PlayerDataSource
import kotlin.coroutines.Continuation

/**
 * Sends a newly set parental PIN to the server (POST setParentControlPin, CoroutineTask body 8)
 * with the stored access token; a failure is only logged, the PIN stays set on the device.
 */
class ParentalCodeSaveTask(
    private val parentalControl: ParentalControl,
    private val code: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The parental control must be a PlayerDataSource, or this cast throws ClassCastException.
        val api = (parentalControl as PlayerDataSource).apiRequestHandler
        // Without a stored access token nothing is sent.
        val token = api.session.getAccessToken() ?: return
        try {
            // The request runs on the IO dispatcher; this coroutine waits for it.
            @Suppress("UNCHECKED_CAST")
            withContext(
                Dispatchers.IO,
                CoroutineTask(null, api, code, AccessToken(token)) as suspend CoroutineScope.() -> String
            )
        } catch (e: Exception) {
            // Errors are only logged, not rethrown; the PIN on the device is not touched here.
            AppLog.log(e)
        }
    }
}
