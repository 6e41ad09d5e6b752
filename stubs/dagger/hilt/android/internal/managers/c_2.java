// Stand-in for Hilt's ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint
// (obfuscated c): the singleton component is the entry point that builds retained components.
package dagger.hilt.android.internal.managers;

public interface c_2 extends ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint {
}
