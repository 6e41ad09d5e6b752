/*
 * Binder proxy for the cast service; the descriptor and code come from the caller, such as
 * CastServiceClient.
 */
package app.cast;

import android.os.IBinder;

public final class CastServiceProxy extends com.google.android.gms.internal.cast.a_2 {
    public CastServiceProxy(IBinder iBinder, String descriptor, int code) {
        super(iBinder, descriptor, code);
    }
}
