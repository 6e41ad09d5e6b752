package subscriptions

import assetpacks.ObserverHub
import handles.ObserverHandle
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** An observer's link to a hub: the handle once made, and whether the observer cancelled. */
class ObserverLink(@JvmField val hub: ObserverHub) {
    @JvmField
    val handleRef = AtomicReference<ObserverHandle?>()
    /**
     * Atomics let the observer and the hub set these from different threads.
     */
    @JvmField
    val cancelled = AtomicBoolean()
}
