package metadata

import java.nio.ByteBuffer

/**
 * The metadata table found by parseMp4Track (app/log/AppLog.kt): the buffer it lies in, the
 * table's start, the offset of its field table and that table's size.
 */
class Mp4Metadata {
    /**
     * Null until set; start, offset and size point into this buffer.
     */
    var buffer: ByteBuffer? = null
    var start: Int = 0
    var offset: Int = 0
    var size: Int = 0
}
