// Stands in for the obfuscated media3 audio attributes class t1.e_2 (androidx.media3.common.AudioAttributes
// in the shipped build): a() gives the platform attributes.
package t1;

import androidx.media3.common.AudioAttributes;

public final class e_2 {
    public final AudioAttributes attributes;

    public e_2(AudioAttributes attributes) {
        this.attributes = attributes;
    }

    public android.media.AudioAttributes a() {
        return attributes.getAudioAttributesV21().audioAttributes;
    }
}
