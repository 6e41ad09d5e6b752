// Stands in for the shrunk helper class com.bumptech.glide.e_2 (members of kotlin.enums.EnumEntriesKt and other
// helpers merged into one class); only the members called from the build: A (enumEntries); the readers of Play
// services' field-tagged SafeParcel format (U, u, t, Q, K, O, L, o, v, R, W, T, z), over its SafeParcelReader.
package com.bumptech.glide;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.observable.EnumEntriesList;
import app.observable.ObservableItemList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class e_2 {
    private e_2() {
    }

    /** The entries list of an enum, over its values() array in declaration order. */
    public static ObservableItemList A(Enum[] values) {
        return new EnumEntriesList(values);
    }

    /** Reads the object header and returns the position where the object's fields end. */
    public static int U(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static String u(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static Parcelable t(Parcel parcel, int header, Parcelable.Creator creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static long Q(Parcel parcel, int header) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static boolean K(Parcel parcel, int header) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static int O(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static Boolean L(Parcel parcel, int header) {
        return SafeParcelReader.readBooleanObject(parcel, header);
    }

    public static Bundle o(Parcel parcel, int header) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static ArrayList v(Parcel parcel, int header) {
        return SafeParcelReader.createStringList(parcel, header);
    }

    /** The byte size of the field the header opens. */
    public static int R(Parcel parcel, int header) {
        return SafeParcelReader.readSize(parcel, header);
    }

    /** Fails unless a field's size is the one its type needs. */
    public static void W(Parcel parcel, int size, int expected) {
        if (size != expected) {
            throw new SafeParcelReader.ParseException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    public static void T(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    /** Fails unless the reading stopped exactly at the object's end. */
    public static void z(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }
}
