package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the binder stubs a Play services callback interface is received through
 * (app.cast.BundleCallbackStub, app.cast.CastDeviceControllerListenerStub): it answers for the
 * given interface descriptor, checks the interface token of each call and hands the call to
 * {@link #onTransact(int, Parcel, Parcel)}.
 */
public abstract class BinderStub extends Binder implements IInterface {
    /** The int is the stub's kind; every caller passes 1 and nothing reads it. */
    protected BinderStub(String descriptor, int kind) {
        // Registers this object as the local interface for the descriptor, so a caller in the same
        // process gets it back from queryLocalInterface.
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /** Handles one call of the interface; false for a code the interface does not have. */
    public abstract boolean onTransact(int code, Parcel data, Parcel reply);

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range (interface queries, dumps) go to Binder itself.
        if (code > 0xffffff) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException when the call's interface token does not match the
            // descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // A system code that Binder did not handle still reaches the subclass, which returns false
        // for it.
        return onTransact(code, data, reply);
    }
}
