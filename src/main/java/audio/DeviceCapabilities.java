package audio;

import android.content.Context;
import android.media.AudioDeviceInfo;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.audio.AudioCapabilities;

/**
 * The audio capabilities (encodings, channel counts) of the device audio is routed to.
 */
public final class DeviceCapabilities {
    /**
     * Static helper only; never instantiated.
     */
    private DeviceCapabilities() {
    }

    public static AudioCapabilities fromRoutedDevice(Context context, AudioAttributes attributes, AudioDeviceInfo device) {
        // A pass-through to media3: each call queries the capabilities again, and nothing is
        // cached.
        return AudioCapabilities.getCapabilities(context, attributes, device);
    }
}
