package assetpacks

import handles.ObserverHandle
import queues.EventDeque
import java.util.concurrent.CopyOnWriteArraySet

/** Keeps the events recorded so far and the handles of its observers; both change under [lock]. */
class ObserverHub {
    @JvmField
    val lock = Any()
    @JvmField
    val history = EventDeque()
    /**
     * Copy-on-write, so handles can be iterated without the lock while others are added.
     */
    @JvmField
    val handles = CopyOnWriteArraySet<ObserverHandle>()
}
