package dispatching

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Runs blocks on [dispatcher] with at most [parallelism] workers at a time. Each worker drains the
 * queue through [nextTask]; [RUNNING_WORKERS] counts the workers.
 */
class LimitedQueue(@JvmField val dispatcher: CoroutineDispatcher, @JvmField val parallelism: Int) : CoroutineDispatcher() {
    @JvmField val workerLock = Any()
    private val tasks = ConcurrentLinkedQueue<Runnable>()

    @Volatile
    @JvmField
    var runningWorkers: Int = 0

    /** The next queued block, or null (and one worker slot released) when the queue is empty. */
    fun nextTask(): Runnable? {
        while (true) {
            val task = tasks.poll()
            if (task != null) return task
            synchronized(workerLock) {
                // The slot is released under the lock, and then the queue is checked again. A
                // block added meanwhile is taken by this worker, so it is never left without one.
                RUNNING_WORKERS.decrementAndGet(this)
                if (tasks.isEmpty()) return null
                RUNNING_WORKERS.incrementAndGet(this)
            }
        }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // The block is queued before the count check, so a worker that is already draining sees
        // it.
        tasks.add(block)
        synchronized(workerLock) {
            // Enough workers are running, and one of them will poll this block.
            if (runningWorkers >= parallelism) return
            RUNNING_WORKERS.incrementAndGet(this)
        }
        // Null means another worker took the block, and this slot is already released.
        val first = nextTask() ?: return
        dispatcher.dispatch(this, Runnable {
            var task: Runnable? = first
            while (task != null) {
                task.run()
                task = nextTask()
            }
        })
    }

    companion object {
        @JvmField
        val RUNNING_WORKERS: AtomicIntegerFieldUpdater<LimitedQueue> =
            AtomicIntegerFieldUpdater.newUpdater(LimitedQueue::class.java, "runningWorkers")
    }
}
