// Stand-in for Play services' GoogleApi (obfuscated z7.i_2): runs API calls against a remote
// service. There is no remote service here: each call's task fails with status API_NOT_CONNECTED.
package z7;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Tasks;

public abstract class i_2 {
    public i_2() {
    }

    /** GoogleApi(context, api, options, settings): with no service to reach, none of them is kept. */
    public i_2(android.content.Context context, Object api, Object options, Object settings) {
    }

    /** Schedules call (kind 0 read, 1 write); the task reports the outcome. */
    public e9.p_2 c(int kind, a8.e0_2 call) {
        return new e9.p_2(Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED))));
    }
}
