package injectors;

/**
 * An activity injector the activity component implements; it declares no members.
 */
public interface ActivityInjector {
}
