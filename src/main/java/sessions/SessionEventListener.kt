package sessions

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId

/** Told of a session event of a window's media period (tasks.DownloadRetryCallback kind 1). */
interface SessionEventListener {
    /**
     * periodId may be null, so implementations must handle it.
     */
    fun onSessionEvent(windowIndex: Int, periodId: MediaPeriodId?, reason: Int)
}
