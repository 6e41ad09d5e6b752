package generated;

/**
 * Marks the app's generated dependency components; it declares no members.
 */
public interface ComponentMarker extends dagger.hilt.internal.GeneratedComponent {
}
