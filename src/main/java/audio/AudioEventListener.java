package audio;

import androidx.media3.exoplayer.DecoderCounters;

/**
 * Audio renderer events: the decoder was released, the renderer was disabled (with its decoder
 * counters).
 */
public interface AudioEventListener {
    /**
     * Gets only the decoder's name, not the decoder itself.
     */
    void onDecoderReleased(String decoderName);

    void onDisabled(DecoderCounters counters);
}
