/*
 * Client-side binder proxy that packs one analytics event into a parcel and sends it as
 * transaction code 1 to the binder held in remote. The interface token, the two strings, the
 * bundle and the callback binder are written in a fixed order that the receiving side must read
 * back in the same order. Both parcels are recycled in the finally block even when the transaction
 * throws.
 */
package app.analytics.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import review.ReviewCallbackStub;

public final class AnalyticsProxy implements AnalyticsInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void sendEvent(String action, String category, Bundle extras, ReviewCallbackStub callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.vk.store.provider.analytics.AnalyticsProvider");
            data.writeString(action);
            data.writeString(category);
            // A 1 marks the bundle as present before its contents; a null extras throws
            // NullPointerException here.
            data.writeInt(1);
            extras.writeToParcel(data, 0);
            data.writeStrongInterface(callback);
            this.remote.transact(1, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
