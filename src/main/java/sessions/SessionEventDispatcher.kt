package sessions

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId

/** Dispatches session events for one window index and media period to its listeners. */
interface SessionEventDispatcher {
    val index: Int
    /**
     * null is allowed, so listeners must accept it.
     */
    val periodId: MediaPeriodId?
}
