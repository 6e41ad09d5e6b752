/*
 * Sends controller callbacks to a remote binder as one-way transactions, with one transaction code
 * per callback: 2 for g0, 3 for Q0, 4 for i0 and 8 for S0.
 */
package android.support.v4.media.session;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;

public final class a_2 implements b_2 {
    /**
     * Remote binder returned by asBinder; each transacting method calls it, so it must be set
     * before any of them runs.
     */
    public IBinder a;

    @Override
    public final IBinder asBinder() {
        return this.a;
    }

    @Override
    public final void G(Bundle bundle) {
        throw null;
    }

    @Override
    public final void Q0(PlaybackStateCompat playbackStateCompat) throws RemoteException {
        // Flag 1 marks the call one-way: no reply parcel is passed, transact returns without
        // waiting for the receiver, and remote failures are not reported back. The parcel is
        // recycled in finally even if transact throws.
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaControllerCallback");
            // An int marker of 1 followed by the state, or 0 alone for null, lets the receiver
            // tell a missing state from a present one.
            if (playbackStateCompat != null) {
                obtain.writeInt(1);
                playbackStateCompat.writeToParcel(obtain, 0);
            } else {
                obtain.writeInt(0);
            }
            if (!this.a.transact(3, obtain, null, 1)) {
                int i = g.b;
            }
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void S0(ParcelableVolumeInfo parcelableVolumeInfo) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaControllerCallback");
            // Marker 1 is written unconditionally, so this method expects a non-null volume info.
            obtain.writeInt(1);
            parcelableVolumeInfo.writeToParcel(obtain, 0);
            if (!this.a.transact(8, obtain, null, 1)) {
                int i = g.b;
            }
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void g0() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaControllerCallback");
            if (!this.a.transact(2, obtain, null, 1)) {
                int i = g.b;
            }
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void I(ArrayList arrayList) {
        throw null;
    }

    @Override
    public final void i0(MediaMetadataCompat mediaMetadataCompat) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaControllerCallback");
            if (mediaMetadataCompat != null) {
                obtain.writeInt(1);
                // Metadata travels as its Bundle after the marker rather than through
                // writeToParcel.
                obtain.writeBundle(mediaMetadataCompat.getBundle());
            } else {
                obtain.writeInt(0);
            }
            if (!this.a.transact(4, obtain, null, 1)) {
                int i = g.b;
            }
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void d0(CharSequence charSequence) {
        throw null;
    }
}
