package analytics

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId

/** Receives playback-session events of a window's media period (tasks.DownloadRetryCallback kind 0). */
interface EventCollector {
    /**
     * periodId is nullable: an event may come without a media period.
     */
    fun onSessionEvent(windowIndex: Int, periodId: MediaPeriodId?, reason: Int)
}
