// Stands in for Play services' obfuscated ISmsRetrieverApiService proxy r8.e (e_2 here): the
// service's binder, which calls are transacted on (app/core2/MultiHandler).
package r8;

import android.os.IBinder;
import android.os.IInterface;

public class e_2 implements IInterface {
    public final IBinder a;

    public e_2(IBinder binder) {
        this.a = binder;
    }

    @Override
    public IBinder asBinder() {
        return a;
    }
}
