package markers;

/**
 * Marker for the read-only collections the app builds itself (such as the enum entry lists); it adds no
 * members.
 */
public interface LineIterable {
}
