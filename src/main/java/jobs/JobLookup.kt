package jobs

import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** Finds the job of a coroutine context. */
object JobLookup {
    /**
     * Throws IllegalStateException for a context without a Job, for example EmptyCoroutineContext.
     */
    @JvmStatic
    fun requireJob(context: CoroutineContext): Job =
        context[Job] ?: throw IllegalStateException("Current context doesn't contain Job in it: $context")
}
