package app.cast;

/** Something whose status a StatusTracker reports. */
public interface StatusSource {
}
