// Stands in for the shrunk multi-kind Parcelable.Creator com.google.android.material.datepicker.o
// (o_2 here), the creator of several parcelables of the app's shrunk build; kinds built: 20,
// app.signin.AuthResultParcel, read from Play services' field-tagged SafeParcel format (fields 1
// version, 2 code, 3 extras); 16, ui.codeinput.CodeInputSavedState, read in the order its
// writeToParcel writes (code, a 0/1 flag, error only when the flag is 1).
package com.google.android.material.datepicker;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.signin.AuthResultParcel;

import ui.codeinput.CodeInputSavedState;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class o_2 implements Parcelable.Creator {
    public final int a;

    public o_2(int kind) {
        this.a = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (this.a == 16) {
            CodeInputSavedState state = new CodeInputSavedState(parcel);
            state.code = parcel.readString();
            if (parcel.readInt() == 1) {
                state.error = parcel.readString();
            }
            return state;
        }
        if (this.a != 20) {
            throw new UnsupportedOperationException("o_2 kind " + this.a);
        }
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        int code = 0;
        Bundle extras = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    code = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthResultParcel(version, code, extras);
    }

    @Override
    public Object[] newArray(int size) {
        if (this.a == 16) {
            return new CodeInputSavedState[size];
        }
        if (this.a != 20) {
            throw new UnsupportedOperationException("o_2 kind " + this.a);
        }
        return new AuthResultParcel[size];
    }
}
