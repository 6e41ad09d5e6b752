package player;

import androidx.media3.common.Timeline;

/**
 * One media source of the playlist with the timeline it last reported.
 */
public class SourceHolderSnapshot {
    public final Object uid;
    /**
     * Mutable, unlike uid, so a newer timeline can replace this one in place.
     */
    public Timeline timeline;

    public SourceHolderSnapshot(Object uid, Timeline timeline) {
        this.uid = uid;
        this.timeline = timeline;
    }
}
