package media

/**
 * Reads big-endian values from a byte array, from a movable position up to a limit (used by
 * readPcrTimestamp in app/log/AppLog.kt on transport stream packets).
 */
class DownloadsListAdapter(val data: ByteArray, var limit: Int = data.size) {
    var position: Int = 0
        private set

    fun setPosition(position: Int) {
        // The position may equal limit, which leaves nothing to read.
        require(position in 0..limit)
        this.position = position
    }

    fun remainingBytes(): Int = limit - position

    // Unsigned: 0xFF reads as 255.
    fun readByte(): Int = data[position++].toInt() and 0xff

    fun readInt(): Int {
        // Big-endian: bytes 01 02 03 04 read as 0x01020304; a top byte of 0x80 or more gives a
        // negative Int.
        return (readByte() shl 24) or (readByte() shl 16) or (readByte() shl 8) or readByte()
    }

    fun readBytes(buffer: ByteArray, offset: Int, length: Int) {
        System.arraycopy(data, position, buffer, offset, length)
        position += length
    }
}
