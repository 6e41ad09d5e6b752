/*
 * Buffers replayed events for one observer until start delivers them, on the executor if one is
 * given or else on the calling thread; events replayed later wait for another start.
 */
package handles

import emitters.EventSource
import reactive.EventObserver
import java.util.concurrent.Executor

/** One observer's subscription: replayed events wait until [start], and nothing is delivered after [cancel]. */
class ObserverHandle(
    @JvmField val source: EventSource,
    @JvmField val observer: EventObserver,
    private val executor: Executor?
) {
    private val pending = ArrayList<Any?>()
    @Volatile
    private var cancelled = false

    fun replay(events: List<Any?>) {
        synchronized(pending) { pending.addAll(events) }
    }

    fun start() {
        // Copying and clearing under the lock puts each replayed event in exactly one batch.
        val events = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
        val deliver = Runnable { for (event in events) if (!cancelled) observer.onEvent(event) }
        if (executor != null) executor.execute(deliver) else deliver.run()
    }

    fun cancel() {
        cancelled = true
    }
}
