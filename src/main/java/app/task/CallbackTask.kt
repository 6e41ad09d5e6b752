package app.task

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A background job: doInBackground runs on a worker thread, then onSuccess with its result, or
 * onFailure with what it threw, runs on the main thread. poolSize is the worker count of the
 * shared pool; serial runs the job on a single worker, one after the other.
 */
abstract class CallbackTask<R>(private val poolSize: Int, private val serial: Boolean) {

    @Volatile
    var isCancelled = false
        private set

    abstract fun doInBackground(): R

    open fun onSuccess(result: R) {}

    open fun onFailure(e: Exception) {}

    fun cancel() {
        isCancelled = true
    }

    fun execute(): CallbackTask<R> {
        // Each distinct poolSize gets its own pool, which is kept and reused by every later task
        // of that size.
        executor(poolSize, serial).execute {
            // Only Exception is caught; an Error thrown by doInBackground stays on the worker
            // thread, and no callback runs.
            val outcome: Any? = try {
                doInBackground()
            } catch (e: Exception) {
                // Wrapped so that a failure is never mistaken for a result, even when R is itself
                // an Exception type.
                Failure(e)
            }
            mainHandler.post {
                // Cancellation is checked on the main thread just before delivery; doInBackground
                // still runs to the end.
                if (!isCancelled) {
                    @Suppress("UNCHECKED_CAST")
                    if (outcome is Failure) onFailure(outcome.e) else onSuccess(outcome as R)
                }
            }
        }
        return this
    }

    fun start(): CallbackTask<R> = execute()

    private class Failure(val e: Exception)

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
        private val pools = HashMap<Int, ExecutorService>()
        private val serialPool: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

        // Synchronized, so two tasks of the same size cannot build two pools.
        @Synchronized
        private fun executor(poolSize: Int, serial: Boolean): ExecutorService {
            if (serial) return serialPool
            // A poolSize of 0 or less still gets one thread.
            return pools.getOrPut(poolSize) { Executors.newFixedThreadPool(maxOf(1, poolSize)) }
        }
    }
}
