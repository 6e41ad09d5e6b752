/*
 * Builds a scheduler or executor on demand, chosen by an integer kind. Each invoke call constructs
 * a fresh object, and the companion keeps one factory for each kind from 0 to 3.
 */
package app.concurrent2

import android.os.Handler
import android.os.Looper
import uh.Function0Type
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ExecutorFactory(val kind: Int) : Function0Type {

    override fun invoke(): Any {
        // Any kind above 2 or below 0 gets the pool with three core threads and a 10-second idle
        // timeout, where the SynchronousQueue hands each task straight to a thread.
        return when (kind) {
            0 -> ThreadPoolScheduler()
            1 -> HandlerScheduler(
                Handler(Looper.getMainLooper())
            )
            2 -> ScheduledThreadPoolExecutor(1)
            else -> ThreadPoolExecutor(
                3, // coreSize
                Integer.MAX_VALUE, // maxSize
                10, // timeout
                TimeUnit.SECONDS,
                SynchronousQueue()
            )
        }
    }

    companion object {
        val threadPoolScheduler = ExecutorFactory(0)
        val handlerScheduler = ExecutorFactory(1)
        val scheduledExecutor = ExecutorFactory(2)
        val cachedExecutor = ExecutorFactory(3)
    }
}
