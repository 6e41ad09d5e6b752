package player;

import androidx.media3.common.Timeline;

import java.util.ArrayList;
import java.util.List;

/**
 * The application side of the player: the last playback info, the playlist snapshots, and the
 * masking values used while operations are still pending on the playback thread.
 */
public class PlayerImpl {
    public PlayerInfo playbackInfo;
    public final List<SourceHolderSnapshot> holderSnapshots = new ArrayList<>();
    /**
     * A reused scratch period: each lookup overwrites it.
     */
    public final Timeline.Period period = new Timeline.Period();
    public int pendingOperationAcks;
    public boolean pendingDiscontinuity;
    public int pendingDiscontinuityReason;
    /**
     * Stays -1 until a masked window is set, and is returned as it is while the timeline is empty.
     */
    public int maskingWindowIndex = -1;
    public long maskingWindowPositionMs;

    public PlayerImpl(PlayerInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }

    /**
     * The window of the playing period, or the masked window while the timeline is empty.
     */
    public int currentWindowIndexInternal() {
        if (playbackInfo.timeline.isEmpty()) {
            return maskingWindowIndex;
        }
        // The playing period must be in the timeline; getPeriodByUid fills the shared period.
        return playbackInfo.timeline.getPeriodByUid(playbackInfo.periodId.periodUid, period).windowIndex;
    }

    /**
     * Takes the new playback info; the change reason, discontinuity and transition details are
     * what listeners would be told.
     */
    public void updatePlaybackInfo(PlayerInfo info, int timelineChangeReason, boolean mediaItemTransition,
                                   int discontinuityReason, long discontinuityPositionUs, int oldWindowIndex,
                                   boolean seekProcessed) {
        this.playbackInfo = info;
    }
}
