package review;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Local binder object that the store's provider calls back on; it is sent along with a request
 * as a strong interface.
 */
public abstract class ReviewCallbackStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        // The stub is its own binder, so passing it sends this object.
        return this;
    }
}
