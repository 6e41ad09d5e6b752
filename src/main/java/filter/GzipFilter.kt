package filter

import java.util.zip.CRC32

/** Checks a gzip stream: [crc] runs over the header bytes read so far. */
class GzipFilter {
    @JvmField
    val crc = CRC32()

    /**
     * For example, bytes 0x1f and 0x8b give the short 0x8b1f; peekShort needs at least two bytes.
     */
    companion object {
        /** The little-endian short at the start of [bytes]. */
        @JvmStatic
        fun peekShort(bytes: ByteArray): Short = ((bytes[0].toInt() and 0xff) or (bytes[1].toInt() shl 8)).toShort()
    }
}
