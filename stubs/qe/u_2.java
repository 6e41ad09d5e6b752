// Stands in for qe.u_2, a discovery provider of the Samsung Smart View SDK (not served). The
// stand-in providers look for nothing on the network, so no TV is ever reported.
package qe;

import android.content.Context;

public abstract class u_2 {
    public final Context context;
    public final Object listener;
    public boolean searching;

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
