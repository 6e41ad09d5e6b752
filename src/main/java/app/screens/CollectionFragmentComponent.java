package app.screens;

/**
 * Component type cast to for CollectionFragment in HiltFragmentBase; the fragment component
 * implements it.
 */
public interface CollectionFragmentComponent {
}
