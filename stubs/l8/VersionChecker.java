// Stands in for l8.VersionChecker of the app's shrunk build: gives the local and the remote version
// of a Play services dynamite module.
package l8;

import android.content.Context;

public interface VersionChecker {
    int getLocalVersion(Context context, String moduleId);

    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);
}
