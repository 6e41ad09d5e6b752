package timing

import androidx.media3.common.util.ParsableByteArray

/** Reads the system clock reference of an MPEG program-stream pack header. */
object ScrReader {
    private const val TIME_UNSET = -9223372036854775807L

    /**
     * The SCR of the pack header that starts at the buffer's position (just after the start code),
     * or TIME_UNSET when the header is short or its marker bits are wrong. The position is kept.
     */
    @JvmStatic
    fun readScr(buffer: ParsableByteArray): Long {
        val start = buffer.position
        if (buffer.bytesLeft() < 9) {
            return TIME_UNSET
        }
        val b = ByteArray(9)
        buffer.readBytes(b, 0, b.size)
        // The position is restored, so callers still read the header from its start.
        buffer.position = start
        // Checks the fixed "01" prefix and the marker bits between the SCR fields.
        if (b[0].toInt() and 0xC4 != 0x44 || b[2].toInt() and 0x04 != 0x04 || b[4].toInt() and 0x04 != 0x04 ||
            b[5].toInt() and 0x01 != 0x01 || b[8].toInt() and 0x03 != 0x03
        ) {
            return TIME_UNSET
        }
        // A 33-bit SCR base in 90 kHz ticks, from fields of 3, 15 and 15 bits; the extension is
        // not added.
        return (((b[0].toLong() and 0x38L) shr 3) shl 30) or ((b[0].toLong() and 0x03L) shl 28) or
            ((b[1].toLong() and 0xFFL) shl 20) or (((b[2].toLong() and 0xF8L) shr 3) shl 15) or
            ((b[2].toLong() and 0x03L) shl 13) or ((b[3].toLong() and 0xFFL) shl 5) or
            ((b[4].toLong() and 0xF8L) shr 3)
    }
}
