package buffers

/**
 * A segment read to its end also counts as empty, since pos equals writePos.
 */
object BufferHelper {
    // An empty segment holds nothing to read and may be given back.
    @JvmStatic
    fun canRecycle(segment: Segment): Boolean = segment.size() == 0
}
