// Stands in for the obfuscated media3 AudioCapabilities (app.platform.d_2): the audio profiles a device
// plays directly. c is the default (stereo 16-bit PCM only); e maps each surround encoding to its largest
// channel count, as media3 does.
package app.platform;

import android.media.AudioFormat;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class d_2 {
    public static final d_2 c = new d_2(Collections.singletonList(
            new c_2(AudioFormat.ENCODING_PCM_16BIT, Collections.singleton(AudioFormat.CHANNEL_OUT_STEREO))));
    public static final Map<Integer, Integer> e;

    static {
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(AudioFormat.ENCODING_AC3, 6);
        map.put(AudioFormat.ENCODING_AC4, 10);
        map.put(AudioFormat.ENCODING_DOLBY_TRUEHD, 8);
        map.put(AudioFormat.ENCODING_DTS, 10);
        map.put(AudioFormat.ENCODING_DTS_HD, 10);
        map.put(AudioFormat.ENCODING_E_AC3, 8);
        map.put(AudioFormat.ENCODING_E_AC3_JOC, 16);
        e = Collections.unmodifiableMap(map);
    }

    public final List<?> profiles;

    public d_2(List<?> profiles) {
        this.profiles = profiles;
    }
}
