/*
 * Implements a suspend function object that runs one of two fixed actions, chosen by the case
 * number its secondary constructors set. Case 0 treats the call argument as the MutablePreferences
 * being edited and stores a long under a key. Any other case sends a user code and second string
 * to checkUserCode and saves the returned token in the session holder. Its result reports the
 * outcome.
 */
package app.data.store

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.api.KinoApi
import app.log.AppLog
import ru.obsavel.android.dao.model.exception.ApiException
import storage.SessionManager

class RemoteCallCoroutine private constructor(
    private val case: Int,
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?
) : suspend (Any?) -> Any? {

    // Writes a long value into the preferences being edited
    constructor(key: Preferences.Key<Long>, value: Long) : this(0, null, key, value)

    // Checks a user code and stores the returned access token
    constructor(api: KinoApi, code: String, secondArg: String) : this(1, api, code, secondArg)

    override suspend fun invoke(p1: Any?): Any? {
        return invokeSuspend(p1)
    }

    @Suppress("UNCHECKED_CAST")
    fun invokeSuspend(result: Any?): Any? {
        when (case) {
            0 -> {
                val prefs = result as MutablePreferences
                prefs[firstArg as Preferences.Key<Long>] = secondArg as Long
                return Unit
            }
            else -> {
                val api = target as KinoApi
                var error: ApiException? = null
                try {
                    val token = api.checkUserCode(firstArg as String, secondArg as String)
                    // The !! throws NullPointerException when no session instance exists, and only
                    // ApiException is caught below.
                    val holder = SessionManager.instanceHolder.getInstance()!!
                    holder.saveAccessToken(token)
                } catch (ex: ApiException) {
                    AppLog.logException(ex)
                    error = ex
                }
                // Null means success and an ApiException means the check failed, so callers
                // inspect the result instead of catching.
                return error
            }
        }
    }
}
