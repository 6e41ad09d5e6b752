/*
 * Holds an immutable result made of a version, a status code and a Bundle of extras, and writes it
 * into a Parcel in safe-parcelable form, with CREATOR supplying the matching Parcelable.Creator.
 */
package app.signin;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.o_2;

public final class AuthResultParcel extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {

    public static final Parcelable.Creator<AuthResultParcel> CREATOR = new o_2(20);
    public final int version;
    public final int code;
    public final Bundle extras;

    public AuthResultParcel(int version, int code, Bundle extras) {
        this.version = version;
        this.code = code;
        this.extras = extras;
    }

    // Writes the three fields under ids 1 to 3 inside one object header.
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = com.bumptech.glide.f_2.H(20293, parcel);
        com.bumptech.glide.f_2.F(parcel, 1, 4);
        // The position taken before the first field is passed back only after the last field is
        // written, so every field sits inside that one header.
        parcel.writeInt(this.version);
        com.bumptech.glide.f_2.F(parcel, 2, 4);
        parcel.writeInt(this.code);
        com.bumptech.glide.f_2.u(parcel, 3, this.extras);
        com.bumptech.glide.f_2.I(headerPosition, parcel);
    }
}
