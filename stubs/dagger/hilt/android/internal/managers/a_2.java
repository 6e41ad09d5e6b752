// Stand-in for Hilt's ActivityComponentManager.ActivityComponentBuilderEntryPoint (obfuscated a):
// the retained component is the entry point that builds activity components.
package dagger.hilt.android.internal.managers;

public interface a_2 extends ActivityComponentManager.ActivityComponentBuilderEntryPoint {
}
