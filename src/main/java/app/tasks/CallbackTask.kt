package app.tasks

import android.os.Handler
import android.os.Looper
import app.log.AppLog
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A background job with a result for the main thread: run() calls doInBackground on a worker
 * thread, then onPostExecute with its value on the main looper.
 *
 * threadCount sizes the shared worker pool (the first task's value wins); when serial is true the
 * task runs on one single-thread executor, so such tasks run one after another.
 */
abstract class CallbackTask(val threadCount: Int, val serial: Boolean) : Runnable {

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
        private var pool: ExecutorService? = null
        private val serialExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

        /**
         * Synchronized, so concurrent first runs build a single pool.
         */
        @Synchronized
        private fun pool(threads: Int): ExecutorService =
            pool ?: Executors.newFixedThreadPool(threads.coerceAtLeast(1)).also { pool = it }
    }

    abstract fun doInBackground(): Any

    open fun onPostExecute(result: Any) {}

    override fun run() {
        val executor = if (serial) serialExecutor else pool(threadCount)
        executor.execute {
            // A failed job is logged and posts nothing.
            val result = try {
                doInBackground()
            } catch (e: Exception) {
                AppLog.log(e)
                return@execute
            }
            // Posted even when result is the only outcome of a long job; nothing here lets the
            // task be cancelled.
            mainHandler.post { onPostExecute(result) }
        }
    }
}
