package pool

import io.ktor.utils.io.pool.DefaultPool

/**
 * A pool of up to [capacity] byte buffers of [bufferSize] bytes each, lent out for copying streams;
 * [kind] tells the pools apart.
 */
class BufferPool(capacity: Int, val bufferSize: Int, val kind: Int) : DefaultPool<ByteArray>(capacity) {
    /**
     * Runs only when no pooled buffer is free; reused buffers keep their earlier bytes.
     */
    override fun produceInstance(): ByteArray = ByteArray(bufferSize)
}
