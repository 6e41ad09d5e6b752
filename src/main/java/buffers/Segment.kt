package buffers

/** A piece of a [Buffer2]: bytes from pos until writePos are readable, the rest is free. */
class Segment(@JvmField val data: ByteArray = ByteArray(SIZE)) {
    @JvmField var pos: Int = 0
    @JvmField var writePos: Int = 0

    // Room left for writing.
    fun capacity(): Int = data.size - writePos

    // Bytes written and not yet read.
    fun size(): Int = writePos - pos

    companion object {
        /**
         * 8192 bytes per segment; prepareWrite asks for at most this many at once.
         */
        const val SIZE = 8192
    }
}
