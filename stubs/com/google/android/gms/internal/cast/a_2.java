// Stands in for Play services' obfuscated base binder proxy com.google.android.gms.internal.cast.a (a_2 here).
package com.google.android.gms.internal.cast;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 implements IInterface {
    public final IBinder c;
    public final String d;
    public final int e;

    public a_2(IBinder binder, String descriptor, int kind) {
        this.c = binder;
        this.d = descriptor;
        this.e = kind;
    }

    @Override
    public IBinder asBinder() {
        return this.c;
    }

    /** A fresh parcel that already carries the interface token. */
    public final Parcel U0() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.d);
        return data;
    }

    /** Sends the call and waits for the reply, rethrowing a remote exception. */
    public final void Y0(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.c.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** Sends a one-way call: no reply is awaited. */
    public final void n(int code, Parcel data) throws RemoteException {
        try {
            this.c.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
