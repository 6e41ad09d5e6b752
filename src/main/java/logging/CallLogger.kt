package logging

import android.util.Log

/**
 * Collects the log lines of one HTTP call; close writes them out as one entry.
 */
class CallLogger(private val tag: String = "HttpClient") {
    private val lines = StringBuilder()

    /**
     * Synchronized, so lines logged from several threads of one call stay whole.
     */
    @Synchronized
    fun log(message: String) {
        lines.append(message).append('\n')
    }

    @Synchronized
    fun close() {
        // An empty logger writes nothing; clearing lets the same logger collect again.
        if (lines.isNotEmpty()) {
            Log.i(tag, lines.toString().trimEnd())
            lines.setLength(0)
        }
    }
}
