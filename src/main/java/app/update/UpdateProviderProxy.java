package app.update;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the store's AppUpdateProvider binder: what UpdateProviderStub.asInterface gives
 * for a binder of another process.
 */
public final class UpdateProviderProxy implements UpdateProvider {
    public final IBinder remote;

    public UpdateProviderProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /** Asks the store for the update info of packageName; the answer comes to callback. */
    public void requestUpdateInfo(String packageName, Bundle params, IInterface callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.vk.store.provider.appupdate.AppUpdateProvider");
            data.writeString(packageName);
            // 1 marks that a Bundle follows, the AIDL convention for a parcelable, so params must
            // not be null.
            data.writeInt(1);
            params.writeToParcel(data, 0);
            data.writeStrongInterface(callback);
            // Code 1 selects requestUpdateInfo on the store's side; flags 0 makes it a two-way
            // call.
            this.remote.transact(1, data, reply, 0);
            // Rethrows here any exception the store wrote into the reply.
            reply.readException();
        } finally {
            // Both parcels are recycled even when transact throws.
            reply.recycle();
            data.recycle();
        }
    }
}
