// Stands in for qe.n_2, the mDNS discovery provider of the Samsung Smart View SDK (not served).
package qe;

import android.content.Context;

public class n_2 extends u_2 {
    public n_2(Context context, Object listener) {
        super(context, listener);
    }
}
