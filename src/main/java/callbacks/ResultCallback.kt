package callbacks

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.channels.SendChannel

/**
 * Hands a background job's outcome to its receiver: a channel gets the value (and is closed with
 * the failure), a continuation is resumed with it. owner is the object the job ran for.
 */
class ResultCallback(val owner: Any?, val kind: Int, private val receiver: Any?) {

    @Suppress("UNCHECKED_CAST")
    fun onResult(result: Any?) {
        // Any other receiver, including null, drops the result.
        when (receiver) {
            is SendChannel<*> -> (receiver as SendChannel<Any?>).trySend(result)
            is Continuation<*> -> (receiver as Continuation<Any?>).resume(result)
        }
    }

    fun onError(error: Throwable) {
        when (receiver) {
            is SendChannel<*> -> receiver.close(error)
            is Continuation<*> -> receiver.resumeWithException(error)
        }
    }
}
