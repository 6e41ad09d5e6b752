// Stand-in for Hilt's ServiceComponentManager.ServiceComponentBuilderEntryPoint (obfuscated j):
// marks the singleton component as the entry point that builds service components.
package dagger.hilt.android.internal.managers;

public interface j_2 {
}
