/*
 * Runs release and acquire under one private lock, so callers on different threads take turns on
 * the inherited array.
 */
package app.pool

class SynchronizedPool<T>(maxPoolSize: Int) : SimplePool<T>(maxPoolSize) {

    private val lock: Any = Any()

    override fun release(instance: T): Boolean {
        return synchronized(lock) { super.release(instance) }
    }

    override fun acquire(): T? {
        return synchronized(lock) { super.acquire() }
    }

}
