package injection;

/**
 * Marks a fragment component as the injector of the app's fragments; it declares no members.
 */
public interface FragmentInjector {
}
