package scheduling

import android.content.Context
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * A fixed pool of [threads] workers for background tasks. [daemon] makes the workers daemon
 * threads. The tasks read the application [context] from here.
 */
class TaskScheduler(threads: Int, daemon: Boolean) : Executor {

    var context: Context? = null

    private val count = AtomicInteger()

    /**
     * threads must be positive, or newFixedThreadPool throws. Workers are named TaskScheduler-1,
     * -2 and so on, in creation order. Daemon workers don't keep the JVM alive.
     */
    private val pool = Executors.newFixedThreadPool(threads, ThreadFactory { runnable ->
        Thread(runnable, "TaskScheduler-" + count.incrementAndGet()).also { it.isDaemon = daemon }
    })

    override fun execute(command: Runnable) {
        pool.execute(command)
    }
}
