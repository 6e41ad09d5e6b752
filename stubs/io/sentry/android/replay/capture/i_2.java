// Stands in for io.sentry.android.replay.capture.i_2 of the app's shrunk build (a Sentry replay capture
// strategy; Sentry is not on the classpath): l(segmentId) records the current segment id, -1 for none.
package io.sentry.android.replay.capture;

public class i_2 implements f_2 {
    private int segmentId = -1;

    @Override
    public void l(int segmentId) {
        this.segmentId = segmentId;
    }

    public int getSegmentId() {
        return segmentId;
    }
}
