package player;

/**
 * A playback-info change sent from the playback thread: how many pending operations it
 * acknowledges and whether it carries a position discontinuity (with its reason).
 */
public class PlayerInfoUpdate {
    public Object playbackInfo;
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;

    /**
     * Starts with no acknowledged operations and no discontinuity; callers set those fields
     * afterwards.
     */
    public PlayerInfoUpdate(PlayerInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }
}
