package player;

/** Told that playback failed. */
public interface ErrorListener {
    /**
     * Carries no cause; listeners learn only that playback failed.
     */
    void onError();
}
