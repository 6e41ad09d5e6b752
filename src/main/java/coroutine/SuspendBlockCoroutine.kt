package coroutine

import coroutinebase.RestrictedContinuationBase
import functions.ErrorHandler
import io.ktor.utils.io.p0_2
import results.ResultUtils

/**
 * Steps through label 0 (start the block) and 1 (the block's result came back), then fails on any
 * further resume.
 */
class SuspendBlockCoroutine(val block: ErrorHandler) : RestrictedContinuationBase(p0_2.a) {
    var label = 0

    /**
     * Each resume first rethrows a failed result, so exceptions from the block reach the caller.
     */
    override fun invokeSuspend(result: Any?): Any? = when (label) {
        0 -> {
            label = 1
            ResultUtils.throwOnFailure(result)
            block(this) // run the block, suspending as it calls suspend functions
        }
        1 -> {
            label = 2
            ResultUtils.throwOnFailure(result)
            result // we would only get here on successful completion of the block
        }
        else -> error("This coroutine had already completed")
    }
}
