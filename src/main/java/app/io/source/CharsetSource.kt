/*
 * Pairs a buffer with a charset, capturing the buffer's size once at construction.
 */
package app.io.source

import buffers.Buffer2
import java.nio.charset.Charset

internal class CharsetSource(val buffer: Buffer2, val charset: Charset) : Source {
    val size: Long

    init {
        this.size = buffer.size
    }
}
