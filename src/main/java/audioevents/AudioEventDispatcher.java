package audioevents;

/**
 * Holds the audio renderer's event listener (an audio.AudioEventListener) that decoder events are
 * handed to.
 */
public class AudioEventDispatcher {
    /**
     * Set once at construction and never replaced.
     */
    public final Object listener;

    public AudioEventDispatcher(Object listener) {
        this.listener = listener;
    }
}
