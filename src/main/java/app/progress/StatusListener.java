package app.progress;

/** Told about each status event by number. */
public interface StatusListener {
    /**
     * Any int may arrive; this interface puts no range on event.
     */
    void onEvent(int event);
}
