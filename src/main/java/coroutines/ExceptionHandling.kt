package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

/** Hands an exception a coroutine task threw to the context's handler (or the thread's, when none). */
object ExceptionHandling {
    /**
     * This is an internal kotlinx API, hence the opt-in; its behaviour may change between library
     * releases.
     */
    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun handle(exception: Throwable, context: CoroutineContext) {
        handleCoroutineException(context, exception)
    }
}
