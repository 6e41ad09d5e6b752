package audio;

import android.media.AudioDeviceInfo;
import android.media.AudioRouting;

/**
 * Follows routing changes of the audio track: while a routing listener is registered, the newly
 * routed device is kept; NotificationTask kind 15 hands such a device to the sink's capabilities
 * watcher.
 */
public class RoutingChangeHandler {
    public final SinkHolder sinkHolder;
    public AudioRouting.OnRoutingChangedListener routingListener;
    public AudioDeviceInfo routedDevice;

    public RoutingChangeHandler(SinkHolder sinkHolder) {
        this.sinkHolder = sinkHolder;
    }

    /**
     * A null routed device is ignored, so the last known device stays. Devices reported while no
     * routing listener is registered are dropped.
     */
    public static void onRoutingChanged(RoutingChangeHandler handler, AudioRouting router) {
        AudioDeviceInfo device = router.getRoutedDevice();
        if (handler.routingListener != null && device != null) {
            handler.routedDevice = device;
        }
    }

    /**
     * Holds the audio sink (an AudioOutput) whose routing is followed.
     */
    public static class SinkHolder {
        public Object sink;
    }
}
