package work

import java.util.concurrent.atomic.AtomicReference

/**
 * Processes one input with its config, starting at depth 0, and publishes what it gives in [result]
 * (io.sentry.v3 kind 26).
 */
abstract class Processor(@JvmField val config: Any?) {
    /**
     * AtomicReference lets another thread read the published result without taking a lock.
     */
    @JvmField
    val result = AtomicReference<Any?>()

    abstract fun process(input: Any?, config: Any?, depth: Int): Any?
}
