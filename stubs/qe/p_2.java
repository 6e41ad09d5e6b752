// Stands in for qe.p_2, the MSF (UDP) discovery provider of the Samsung Smart View SDK (not
// served).
package qe;

import android.content.Context;

public class p_2 extends u_2 {
    public p_2(Context context, Object listener) {
        super(context, listener);
    }
}
