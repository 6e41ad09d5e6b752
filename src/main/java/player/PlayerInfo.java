package player;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * A snapshot of what the player plays: the timeline, the playing period, the position asked for
 * and the current position (microseconds).
 */
public class PlayerInfo {
    public final Timeline timeline;
    public final MediaSource.MediaPeriodId periodId;
    /**
     * The position that was asked for is kept apart from positionUs, which follows playback; both
     * are microseconds.
     */
    public final long requestedPositionUs;
    public final long positionUs;

    public PlayerInfo(Timeline timeline, MediaSource.MediaPeriodId periodId, long requestedPositionUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.positionUs = positionUs;
    }
}
