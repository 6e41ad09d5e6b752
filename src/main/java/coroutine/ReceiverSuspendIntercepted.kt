package coroutine

import coroutinebase.ContinuationBase
import coroutinecore.Continuation
import coroutinecore.CoroutineContext
import results.ResultUtils

/**
 * Same two-step machine as the restricted variant, but built on ContinuationBase with an
 * interceptor, so resumes may be dispatched through that context.
 */
class ReceiverSuspendIntercepted(
    completion: Continuation,
    interceptor: CoroutineContext?,
    val block: Function2<Continuation, Continuation, Any?>,
    val receiver: Continuation
) : ContinuationBase(completion, interceptor) {
    var label = 0

    /**
     * Label is set before calling the block; otherwise a suspended block would run again on
     * resume.
     */
    override fun invokeSuspend(result: Any?): Any? = when (label) {
        0 -> {
            label = 1
            ResultUtils.throwOnFailure(result)
            block(receiver, this) // run the block, suspending as it calls suspend functions
        }
        1 -> {
            label = 2
            ResultUtils.throwOnFailure(result)
            result // we would only get here on successful completion of the block
        }
        else -> error("This coroutine had already completed")
    }
}
