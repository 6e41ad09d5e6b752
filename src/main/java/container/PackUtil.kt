package container

/** Reads of MPEG program-stream data. */
object PackUtil {
    /** The big-endian 32-bit value at [position] of [data]. */
    @JvmStatic
    fun peekInt(position: Int, data: ByteArray): Int =
        (data[position].toInt() and 0xFF shl 24) or (data[position + 1].toInt() and 0xFF shl 16) or
            (data[position + 2].toInt() and 0xFF shl 8) or (data[position + 3].toInt() and 0xFF)
}
