/*
 * Buffers writes to the wrapped stream in 8192-byte blocks and exposes a charset encoder for the
 * given name, falling back to UTF-8 when the name is null or empty.
 */
package app.download

import java.io.BufferedOutputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.nio.charset.CharsetEncoder

class CharsetOutputStream(stream: OutputStream, charsetEncoder: String?) : BufferedOutputStream(stream, DEFAULT_BUFFER_SIZE) {

    val encoder: CharsetEncoder =
            Charset.forName(if (charsetEncoder == null || charsetEncoder.isEmpty()) "UTF-8" else charsetEncoder).newEncoder()

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 8192
    }
}
