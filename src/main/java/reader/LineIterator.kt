/*
 * Reads lines one at a time from the holder's reader, which it casts to a BufferedReader. hasNext
 * reads ahead and keeps one line, so repeated hasNext calls consume no input, and next hands that
 * line over and clears it.
 */
package reader

import source.ReaderHolder
import java.io.BufferedReader
import java.util.NoSuchElementException

/**
 * An Iterator over lines in a [ReaderHolder].
 */
internal class LineIterator(private val source: ReaderHolder) : Iterator<String?> {
    private var pendingLine: String? = null
    /**
     * Set once readLine returns null, so later hasNext calls stop reading and keep returning
     * false.
     */
    private var endReached = false
    override fun hasNext(): Boolean {
        if (pendingLine == null && !endReached) {
            pendingLine = (source.reader as BufferedReader).readLine()
            if (pendingLine == null) {
                endReached = true
            }
        }
        return pendingLine != null
    }

    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val answer = pendingLine
        pendingLine = null
        return answer!!
    }

}
