// Stands in for the obfuscated media3 audio profile (AudioCapabilities.AudioProfile in the shipped build):
// one encoding and the channel masks the device plays it with.
package app.platform;

import java.util.Set;

public final class c_2 {
    public final int encoding;
    public final Set<Integer> channelMasks;

    public c_2(int encoding, Set<Integer> channelMasks) {
        this.encoding = encoding;
        this.channelMasks = channelMasks;
    }
}
