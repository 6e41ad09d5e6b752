package fileio

import java.io.File
import java.io.FileOutputStream

/** Wraps a file's output stream for tracking its writes; without a tracker the stream is used as is. */
object OutputTracker {
    /**
     * This returns the same stream, so closing the result closes the original.
     */
    @JvmStatic
    fun wrap(stream: FileOutputStream, file: File): FileOutputStream = stream
}
