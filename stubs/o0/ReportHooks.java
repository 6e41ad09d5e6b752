// Stands in for o0.ReportHooks of the app's shrunk build: told when an update download completes
// or is cancelled.
package o0;

import app.platform.UpdateAnalytics;

public interface ReportHooks {
    void onDownloadCompleted(UpdateAnalytics analytics);

    void onCancelled(UpdateAnalytics analytics);

    void onCancelled2(UpdateAnalytics analytics);
}
