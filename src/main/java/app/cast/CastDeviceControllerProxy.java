/*
 * Binder proxy for the remote device controller, fixing its interface descriptor and passing 0 to
 * the base.
 */
package app.cast;

import android.os.IBinder;

public final class CastDeviceControllerProxy extends com.google.android.gms.internal.cast.a_2 {
    public CastDeviceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastDeviceController", 0);
    }
}
