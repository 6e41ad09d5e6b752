/*
 * Holds up to a fixed number of reusable objects in an array used as a stack. release and push add
 * on top, acquire takes the most recently added one, and size counts the filled slots from index
 * 0.
 */
package app.pool

open class SimplePool<T>(maxPoolSize: Int) : Pool<T> {

    private val pool: Array<Any?>
    private var size = 0

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        pool = arrayOfNulls(maxPoolSize)
    }

    constructor() : this(256)

    fun push(instance: T) {
        if (size < pool.size) {
            pool[size] = instance
            size += 1
        }
    }

    override fun release(instance: T): Boolean {
        // An identity scan over the filled slots makes returning the same instance twice throw. A
        // full pool returns false and keeps nothing.
        for (i in 0 until size) {
            if (pool[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (size < pool.size) {
            pool[size] = instance
            size += 1
            return true
        }
        return false
    }

    override fun acquire(): T? {
        return if (size > 0) {
            val lastPooledIndex = size - 1
            @Suppress("UNCHECKED_CAST")
            val instance = pool[lastPooledIndex] as T
            pool[lastPooledIndex] = null
            size -= 1
            instance
        } else null
    }

}
