package app.concurrent2

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The app's shared places to run work: the main thread, the IO dispatcher, one thread for delayed
 * tasks and a cached pool for posted actions. Each is built on first use.
 */
object AppDispatchers {

    /**
     * Lazy, so the main looper's handler is made only when something is first posted.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs each command on the main thread's looper. */
    private val main = Executor { command -> mainHandler.post(command) }

    @JvmField
    val ioLazy: Lazy<CoroutineDispatcher> = lazy { Dispatchers.IO }

    // A single thread, so scheduled tasks run one after another.
    @JvmField
    val scheduledExecutor: Lazy<ScheduledThreadPoolExecutor> = lazy { ScheduledThreadPoolExecutor(1) }

    // Three core threads, more on demand, idle ones end after 10 seconds.
    @JvmField
    val cachedExecutor: Lazy<ThreadPoolExecutor> = lazy {
        // SynchronousQueue holds no tasks: each submit goes to an idle thread or starts a new one,
        // and never waits.
        ThreadPoolExecutor(3, Integer.MAX_VALUE, 10, TimeUnit.SECONDS, SynchronousQueue())
    }

    /** Results delivered here reach the main thread. */
    @JvmStatic
    fun dispatcher(): Executor = main

    /**
     * Returns the same dispatcher object every time after the first call.
     */
    @JvmStatic
    fun io(): CoroutineDispatcher = ioLazy.value
}
