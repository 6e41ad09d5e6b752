package coroutine

import coroutinebase.RestrictedContinuationBase
import coroutinecore.Continuation
import results.ResultUtils

/**
 * Runs the block with a receiver, resuming completion when done; a third resume raises an error.
 */
class ReceiverSuspendCoroutine(
    completion: Continuation,
    val receiver: Continuation,
    val block: Function2<Continuation, Continuation, Any?>
) : RestrictedContinuationBase(completion) {
    var label = 0

    /**
     * Label moves forward before the block runs, so a resume after suspension lands in the
     * completion branch.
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
