package streaming

import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.ParsingLoadable
import java.io.IOException

/**
 * A media source that asks the server for its clock before it builds the timeline: [elapsedOffsetMs] is
 * the server time minus the device's elapsed time, set when that load completes.
 */
abstract class StreamSource(
    @JvmField val events: MediaSourceEventListener.EventDispatcher,
    @JvmField val errorPolicy: LoadErrorHandlingPolicy
) {
    /**
     * Stays 0 until the server time loads; server time = elapsed + offset, e.g. 1000 + 500 gives
     * 1500.
     */
    @JvmField
    var elapsedOffsetMs: Long = 0

    /** The server time could not be loaded. */
    abstract fun handleError(error: IOException)

    /** Builds the timeline; [timeResolved] tells whether the server time is known. */
    abstract fun processResult(timeResolved: Boolean)

    abstract fun handleLoadCanceled(loadable: ParsingLoadable<*>, elapsedMs: Long, loadDurationMs: Long)
}
