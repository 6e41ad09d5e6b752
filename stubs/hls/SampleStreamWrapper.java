// Stands in for Media3's HlsSampleStreamWrapper (the HLS module is not served at media3 1.5.1):
// only what io.sentry.v3 kind 17 reads, its callback and, through it, the media period.
package hls;

public class SampleStreamWrapper {
    public Callback callback;

    /** The wrapper's callback; period is the HlsMediaPeriod it reports to. */
    public static class Callback {
        public Object period;
    }
}
