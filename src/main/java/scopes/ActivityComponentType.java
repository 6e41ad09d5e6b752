package scopes;

/**
 * The activity-scoped component type: Hilt's ActivityComponent, which the activity component builder
 * returns.
 */
public interface ActivityComponentType extends dagger.hilt.android.components.ActivityComponent {
}
