package cast;

import android.os.IBinder;

/** The Cast service's binder interface, named by its descriptor. */
public class CastService extends com.google.android.gms.internal.cast.a_2 {
    public CastService(IBinder binder, String descriptor) {
        // Calls on this object go to the remote Cast service through the binder.
        super(binder, descriptor, 0);
    }
}
