/*
 * Buffers values for a downstream observer in a queue capped at 128 events, guarded by one lock,
 * and hands them on from a drain loop. Producers call enqueue or enqueueAll. cancel starts a drain
 * either through upstream's execute or on the calling thread. The draining flag keeps a second
 * drain from starting until the queue runs empty. dispose closes the buffer and empties it, and
 * values enqueued after that are ignored.
 */
package buffer

import app.concurrent2.Cancellable
import app.concurrent2.Cancellable2
import events.CompleteEvent
import events.ErrorEvent
import events.Event
import events.NextEvent
import observers.Observer
import sync.BindParams

class BackpressureObserver<T>(
    val downstream: Observer<T>,
    val upstream: Cancellable?,
    val mode: Int
) : Cancellable2 {
    val lock = Any()
    val queue = BindParams<Event>(lock)

    var closed = false
    var draining = false

    fun enqueue(value: T) {
        synchronized(lock) {
            if (closed) return
            // The capacity is fixed at 128. For example, with 128 events queued and mode 1, the
            // head is polled and the new value appended, so the size stays at 128.
            if (queue.size() >= 128) {
                val n = queue
                val r = NextEvent(value)
                // full queue: mode 0 drops the new value, any other mode drops the oldest one
                when (mode) {
                    0 -> {}
                    else -> {
                        n.poll()
                        n.add(r)
                    }
                }
            } else {
                queue.add(NextEvent(value))
            }
        }
    }

    fun enqueueAll(values: List<T>) {
        // Holding the lock across the loop keeps the batch together against other producers. The
        // nested synchronized block in enqueue re-enters the same monitor.
        synchronized(lock) {
            for (value in values) {
                enqueue(value)
            }
        }
    }

    fun drain() {
        while (true) {
            val event: Event?
            synchronized(lock) {
                event = queue.poll()
                if (event == null) {
                    draining = false
                    return
                }
            }
            // Events are delivered outside the lock, so downstream callbacks do not run while
            // holding it.
            when (event) {
                is NextEvent<*> -> downstream.onNext(event.value as T)
                // error events are not delivered, they fail with a NullPointerException
                is ErrorEvent -> throw NullPointerException()
                CompleteEvent.INSTANCE -> downstream.onComplete()
            }
        }
    }

    override fun dispose() {
        synchronized(lock) {
            closed = true
            queue.clear()
        }
    }

    fun cancel() {
        synchronized(lock) {
            // draining is reset only by drain when it finds the queue empty.
            if (draining) return
            draining = true
        }
        val scheduler = upstream
        if (scheduler != null) {
            scheduler.execute { drain() }
            return
        }
        drain()
    }
}
