// Stands in for u5.FrameHooks of the app's shrunk build: the list of the device's media codecs as
// the player queries it.
package u5;

import android.media.MediaCodecInfo;

public interface FrameHooks {
    int getCodecCount();

    MediaCodecInfo getCodecInfo(int index);

    boolean isFormatSupported(String codec, MediaCodecInfo.CodecCapabilities info);

    boolean isSecureAvcSupported(String codec, String type, MediaCodecInfo.CodecCapabilities info);

    boolean shouldUseFallback();
}
