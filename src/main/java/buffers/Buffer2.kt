package buffers

/** A byte buffer made of [Segment]s; size counts the readable bytes of all of them. */
class Buffer2 {
    val segments = ArrayList<Segment>()
    var size: Long = 0

    /**
     * Gives the last segment when it has room for [minimumCapacity] bytes, else appends a new
     * one. The caller writes into it and adds what it wrote to writePos and size.
     */
    fun prepareWrite(minimumCapacity: Int): Segment {
        // A capacity of zero, a negative one or one over 8192 throws IllegalArgumentException, so
        // larger writes must be split.
        require(minimumCapacity in 1..Segment.SIZE) { "unexpected capacity: $minimumCapacity" }
        val tail = segments.lastOrNull()
        // Only the last segment is checked; free room in earlier segments is not reused.
        if (tail != null && tail.capacity() >= minimumCapacity) {
            return tail
        }
        val segment = Segment()
        segments.add(segment)
        return segment
    }

    // Drops the last segment when nothing was written into it.
    fun release() {
        val tail = segments.lastOrNull() ?: return
        if (BufferHelper.canRecycle(tail)) {
            segments.removeAt(segments.size - 1)
        }
    }
}
