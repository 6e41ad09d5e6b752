// Stands in for l8.UpdateChecker of the app's shrunk build: the policy that picks between the local
// and the remote version of a Play services dynamite module.
package l8;

import android.content.Context;

import b3.CheckResult;

public interface UpdateChecker {
    CheckResult checkForUpdate(Context context, String defaultPackageName, VersionChecker updateChecker);
}
