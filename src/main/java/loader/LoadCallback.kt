package loader

import java.io.IOException
import retry.RetryDecision

/** Told when a load starts, completes, is canceled or fails; on failure it decides on a retry. */
interface LoadCallback {
    fun onLoadStarted(task: LoadTask, elapsedMs: Long, durationMs: Long, retryCount: Int)

    fun onLoadCompleted(task: LoadTask, elapsedMs: Long, durationMs: Long)

    fun onLoadCanceled(task: LoadTask, elapsedMs: Long, durationMs: Long, released: Boolean)

    /**
     * Must return a decision; whether to retry after errorCount failures is up to the
     * implementation.
     */
    fun onLoadError(task: LoadTask, elapsedMs: Long, durationMs: Long, error: IOException, errorCount: Int): RetryDecision
}
