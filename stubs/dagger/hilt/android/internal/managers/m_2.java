// Stand-in for Hilt's ViewComponentManager.ViewComponentBuilderEntryPoint (obfuscated m): the
// activity component is the entry point that builds view components.
package dagger.hilt.android.internal.managers;

public interface m_2 extends ViewComponentManager.ViewComponentBuilderEntryPoint {
}
