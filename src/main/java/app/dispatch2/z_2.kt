package app.dispatch2

import java.util.concurrent.Executor

/**
 * Hands work to an executor; mode tells the kind of work (2: a stream's checksum pass).
 */
class z_2(private val executor: Executor) {
    /**
     * Only a Runnable task runs; null or anything else is ignored.
     */
    fun a(mode: Int, task: Any?) {
        (task as? Runnable)?.let { executor.execute(it) }
    }
}
