// Stand-in for Hilt's ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint
// (obfuscated e): the retained component gives the lifecycle that is cleared with it.
package dagger.hilt.android.internal.managers;

public interface e_2 extends ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint {
}
