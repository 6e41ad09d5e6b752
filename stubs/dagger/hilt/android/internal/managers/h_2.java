// Stand-in for Hilt's FragmentComponentManager.FragmentComponentBuilderEntryPoint (obfuscated h):
// the activity component is the entry point that builds fragment components.
package dagger.hilt.android.internal.managers;

public interface h_2 extends FragmentComponentManager.FragmentComponentBuilderEntryPoint {
}
