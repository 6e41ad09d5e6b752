package audio;

import android.content.Context;
import android.media.AudioDeviceInfo;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.audio.AudioCapabilities;

/**
 * The audio sink side of output routing: its capabilitiesWatcher follows the routed device and
 * keeps the capabilities of that device.
 */
public class AudioOutput {
    /**
     * Public and unset until assigned, so it may be null.
     */
    public CapabilitiesWatcher capabilitiesWatcher;

    public static class CapabilitiesWatcher {
        public final Context context;
        public AudioAttributes attributes;
        /**
         * Starts null; the constructor sets only context and attributes.
         */
        public AudioDeviceInfo routedDevice;
        public AudioCapabilities capabilities;

        public CapabilitiesWatcher(Context context, AudioAttributes attributes) {
            this.context = context;
            this.attributes = attributes;
        }

        public void onCapabilitiesChanged(AudioCapabilities newCapabilities) {
            // Only stores the new value; nothing else is told of the change.
            capabilities = newCapabilities;
        }
    }
}
