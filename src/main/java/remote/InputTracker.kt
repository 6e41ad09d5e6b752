package remote

import java.io.File
import java.io.FileInputStream

/** Wraps a file's input stream for tracking its reads; without a tracker the stream is used as is. */
object InputTracker {
    /**
     * The stream comes back as it is; closing it stays the caller's job.
     */
    @JvmStatic
    fun wrap(file: File, stream: FileInputStream): FileInputStream = stream
}
