package player;

import androidx.media3.common.Timeline;

/**
 * A playlist timeline made of one child timeline per media source, in playlist order.
 */
public abstract class SourceListTimeline extends Timeline {
    public final Timeline[] timelines;

    /**
     * The array is kept as given, not copied, so later changes to it show through.
     */
    protected SourceListTimeline(Timeline[] timelines) {
        this.timelines = timelines;
    }
}
