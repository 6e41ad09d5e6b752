package app.cast;

/**
 * Reports status codes of a source to callback; also keeps the last application status and
 * whether the first update is still to come.
 */
public class StatusTracker {
    public final Callback callback;
    public String lastApplicationStatus;
    /**
     * Starts true; lastApplicationStatus stays null until the first update sets it.
     */
    public boolean firstApplicationStatusUpdate = true;

    public StatusTracker(Callback callback) {
        this.callback = callback;
    }

    /** Told each status code. */
    public interface Callback {
        void onStatusChanged(int status);
    }
}
