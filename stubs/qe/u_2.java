// Stands in for qe.u_2, a discovery provider of the Samsung Smart View SDK (not served): it only
// notes whether it searches; the search task (s_2) reports the stand-in TVs on the network.
package qe;

import android.content.Context;

public abstract class u_2 {
    public final Context context;
    public final Object listener;
    public volatile boolean searching;

    protected u_2(Context context, Object listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        searching = true;
    }

    public void stop() {
        searching = false;
    }
}
