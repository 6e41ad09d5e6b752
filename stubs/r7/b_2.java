// Stands in for the Cast SDK's CastContext internals as the shrunk build names them (r7.b_2): the
// parts its analytics set-up reads (app/core2/MultiHandler).
package r7;

import android.content.Context;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.internal.cast.h0_2;
import com.google.android.gms.internal.cast.r_2;

public class b_2 {
    public final Context a;
    public final CastOptions c;
    /** The internal API client. */
    public final v7.r_2 f;
    public final r_2 g;
    public final h0_2 j;

    public b_2(Context context, CastOptions options) {
        this.a = context.getApplicationContext();
        this.c = options;
        this.f = new v7.r_2(this.a);
        this.g = new r_2();
        this.j = new h0_2();
    }
}
