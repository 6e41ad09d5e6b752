// Stands in for Play services' obfuscated parcel helper com.google.android.gms.internal.cast.f0 (f0_2 here):
// reading and writing the optional parcelables and binders of the Cast service calls.
package com.google.android.gms.internal.cast;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class f0_2 {
    /** Parcelable write flags used for every value written (none). */
    public static int a = 0;

    private f0_2() {
    }

    /** Reads an optional parcelable written by {@link #b}: a presence flag, then the value. */
    public static Parcelable a(Parcel parcel, Parcelable.Creator<?> creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return (Parcelable) creator.createFromParcel(parcel);
    }

    /** Writes an optional parcelable: 0 for null, else 1 and the value. */
    public static void b(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, a);
    }

    /** Writes a binder (or the binder of an interface), or null. */
    public static void c(Parcel parcel, Object binder) {
        if (binder instanceof IInterface) {
            parcel.writeStrongBinder(((IInterface) binder).asBinder());
        } else {
            parcel.writeStrongBinder((IBinder) binder);
        }
    }

    /** Fails when a reply holds more data than was read. */
    public static void d(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }
}
