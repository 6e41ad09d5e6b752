// Stand-in for Hilt's ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint
// (obfuscated c): marks the singleton component as the entry point that builds retained components.
package dagger.hilt.android.internal.managers;

public interface c_2 {
}
