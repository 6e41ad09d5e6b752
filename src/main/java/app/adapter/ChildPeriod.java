package app.adapter;

import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.exoplayer.source.TrackGroupArray;

/** One of the periods a MergedPeriod plays together; trackGroups is set once it is prepared. */
public abstract class ChildPeriod implements SequenceableLoader {
    public TrackGroupArray trackGroups;

    /** Throws when the period is not prepared yet. */
    public void assertPrepared() {
        // Null trackGroups is the not-yet-prepared state, so this fails early.
        if (trackGroups == null) {
            throw new IllegalStateException();
        }
    }
}
