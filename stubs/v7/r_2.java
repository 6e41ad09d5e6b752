// Stands in for the Cast SDK's internal API client (obfuscated v7.r_2): the client the Cast context
// sends its analytics calls through. As with every GoogleApi stand-in (z7.i_2), no Cast service is
// reachable here, so each call's task fails.
package v7;

import android.content.Context;

public class r_2 extends z7.i_2 {
    public final Context context;

    public r_2(Context context) {
        this.context = context;
    }
}
