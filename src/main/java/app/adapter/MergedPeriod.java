package app.adapter;

import androidx.media3.exoplayer.source.TrackGroupArray;

/**
 * Periods played together: it is prepared once all periods are (pendingCount reaches 0), and
 * then has the track groups of all of them.
 */
public class MergedPeriod {
    public final ChildPeriod[] periods;
    public final Callback callback;
    public int pendingCount;
    /**
     * Null until every period is prepared.
     */
    public TrackGroupArray trackGroups;

    public MergedPeriod(Callback callback, ChildPeriod... periods) {
        this.callback = callback;
        this.periods = periods;
        // Counts down as each period prepares; with no periods it starts at 0, already prepared.
        this.pendingCount = periods.length;
    }

    /** Told when the merged period is prepared and when it wants to load more. */
    public interface Callback {
        void onPrepared(MergedPeriod period);

        void onContinueLoadingRequested(MergedPeriod period);
    }
}
