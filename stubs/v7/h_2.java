// Stands in for the Cast SDK's obfuscated ICastDeviceController proxy v7.h (h_2 here): Cast device
// calls are transacted on its binder (app/core2/MultiHandler).
package v7;

import android.os.IBinder;

public class h_2 extends com.google.android.gms.internal.cast.a_2 {
    public h_2(IBinder binder) {
        super(binder, "com.google.android.gms.cast.internal.ICastDeviceController", 1);
    }
}
