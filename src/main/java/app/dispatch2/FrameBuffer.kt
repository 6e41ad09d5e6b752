package app.dispatch2

import java.nio.ByteBuffer

/** The bytes received and not yet read, in arrival order. */
class FrameBuffer {
    private val chunks = ArrayDeque<ByteBuffer>()

    /**
     * The chunk is kept, not copied, and reading moves its position forward.
     */
    fun add(chunk: ByteBuffer) {
        chunks.addLast(chunk)
    }

    /** Reads the next [length] bytes into [into]. */
    fun get(length: Int, into: ByteArray) {
        var offset = 0
        while (offset < length) {
            // Asking for more bytes than are buffered throws NoSuchElementException once the
            // chunks run out. A chunk is dropped as soon as it is drained.
            val chunk = chunks.first()
            val count = minOf(length - offset, chunk.remaining())
            chunk.get(into, offset, count)
            offset += count
            if (!chunk.hasRemaining()) chunks.removeFirst()
        }
    }
}
