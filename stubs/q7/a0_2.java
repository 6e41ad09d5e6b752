// Stands in for the Cast SDK's obfuscated device listener q7.a0 (a0_2 here): the binder a Cast
// device client (q7.b0_2) registers with the device controller for its callbacks
// (app/core2/MultiHandler).
package q7;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class a0_2 extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
