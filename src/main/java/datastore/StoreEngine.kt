@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package datastore

import androidx.datastore.core.DataStoreInMemoryCache
import androidx.datastore.core.Message
import androidx.datastore.core.SimpleActor
import androidx.datastore.core.State as StoreState
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope

/**
 * The running parts of a data store that its data flow and its updates use: the scope it works
 * on, its in-memory state cache, the actor that applies updates one at a time, and the number of
 * collectors of its data.
 */
class StoreEngine internal constructor(
    val scope: CoroutineScope,
    internal val stateCache: DataStoreInMemoryCache<Any?>,
    internal val writeActor: SimpleActor<Message.Update<Any?>>
) {
    /**
     * Counts the active collectors of the data flow; only the two methods below change it.
     */
    private val collectors = AtomicInteger()

    /** The state the data flow starts from: what the cache holds. */
    internal fun readState(): StoreState<Any?> = stateCache.currentState

    fun incrementCollector() {
        collectors.incrementAndGet()
    }

    fun decrementCollector() {
        // Each decrement must pair with an earlier increment, or the count goes below zero.
        collectors.decrementAndGet()
    }
}
