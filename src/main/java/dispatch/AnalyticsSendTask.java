/*
 * Forwards playback analytics to a platform PlaybackSession fixed at construction; each static
 * report method takes the holder and passes one event unchanged to the session's matching report
 * call.
 */
package dispatch;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

/**
 * Reports playback events to the platform media-metrics session (Android 12 and above).
 */
public class AnalyticsSendTask {
    /**
     * Every report call made through this task goes to this single session.
     */
    public final PlaybackSession session;

    public AnalyticsSendTask(PlaybackSession session) {
        this.session = session;
    }

    /**
     * The task comes first as a plain argument; a null task throws NullPointerException before
     * anything is sent.
     */
    public static void reportTrackChange(AnalyticsSendTask task, TrackChangeEvent event) {
        task.session.reportTrackChangeEvent(event);
    }

    public static void reportNetworkEvent(AnalyticsSendTask task, NetworkEvent event) {
        task.session.reportNetworkEvent(event);
    }

    public static void reportPlaybackError(AnalyticsSendTask task, PlaybackErrorEvent event) {
        task.session.reportPlaybackErrorEvent(event);
    }

    public static void reportPlaybackMetrics(AnalyticsSendTask task, PlaybackMetrics metrics) {
        task.session.reportPlaybackMetrics(metrics);
    }

    public static void reportPlaybackState(AnalyticsSendTask task, PlaybackStateEvent event) {
        task.session.reportPlaybackStateEvent(event);
    }
}
