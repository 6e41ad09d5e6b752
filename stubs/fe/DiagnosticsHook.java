// Stands in for fe.DiagnosticsHook of the app's shrunk build: runs AppMetrica's internal tasks and
// makes its statistics helper.
package fe;

import io.appmetrica.analytics.impl.ep;
import ma.StatsHelper;

public interface DiagnosticsHook {
    void runTask(ep task);

    StatsHelper createStatsHelper();
}
