/*
 * Holds the app's description as a parcelable value for measurement service calls. The constructor
 * stores every argument unchanged, with no checks. writeToParcel writes each field under the tag
 * its name carries, in ascending tag order. Strings go through f_2.B; longs, booleans, the int,
 * the nullable Boolean and the string list go through SafeParcelWriter.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * The calling app's description that goes with most measurement service calls. The fields are
 * named after their parcel tags (ParcelCreators' default type reads them back; tags 17 and 20 are
 * not used).
 */
public final class AppMetadata extends AbstractSafeParcelable {
    /**
     * Android uses this creator to rebuild instances from a parcel. It is a ParcelCreators of kind
     * 4, while EventParams, EventParcel and UserAttribute use kinds 1, 2 and 3.
     */
    public static final Parcelable.Creator<AppMetadata> CREATOR = new ParcelCreators(4);
    public final String field2, field3, field4, field5, field8, field12, field19, field24, field25, field26, field27;
    public final long field6, field7, field11, field13, field14, field22;
    public final boolean field9, field10, field16, field18;
    public final int field15;
    /**
     * Boxed so it can be null as well as true or false; null means no value was given.
     */
    public final Boolean field21;
    public final List field23;

    /**
     * Parameters follow ascending tag order and skip 17 and 20. Adding a field means changing this
     * list, its assignment and writeToParcel together.
     */
    public AppMetadata(String field2, String field3, String field4, String field5, long field6, long field7, String field8, boolean field9,
                       boolean field10, long field11, String field12, long field13, long field14, int field15, boolean field16,
                       boolean field18, String field19, Boolean field21, long field22, List field23, String field24, String field25,
                       String field26, String field27) {
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
        this.field8 = field8;
        this.field9 = field9;
        this.field10 = field10;
        this.field11 = field11;
        this.field12 = field12;
        this.field13 = field13;
        this.field14 = field14;
        this.field15 = field15;
        this.field16 = field16;
        this.field18 = field18;
        this.field19 = field19;
        this.field21 = field21;
        this.field22 = field22;
        this.field23 = field23;
        this.field24 = field24;
        this.field25 = field25;
        this.field26 = field26;
        this.field27 = field27;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int returned here is handed to the closing call at the end of this method, so the
        // two calls must stay paired around all field writes.
        int start = com.bumptech.glide.f_2.H(20293, dest);
        com.bumptech.glide.f_2.B(dest, 2, field2);
        com.bumptech.glide.f_2.B(dest, 3, field3);
        com.bumptech.glide.f_2.B(dest, 4, field4);
        com.bumptech.glide.f_2.B(dest, 5, field5);
        SafeParcelWriter.writeLong(dest, 6, field6);
        SafeParcelWriter.writeLong(dest, 7, field7);
        com.bumptech.glide.f_2.B(dest, 8, field8);
        SafeParcelWriter.writeBoolean(dest, 9, field9);
        SafeParcelWriter.writeBoolean(dest, 10, field10);
        SafeParcelWriter.writeLong(dest, 11, field11);
        com.bumptech.glide.f_2.B(dest, 12, field12);
        SafeParcelWriter.writeLong(dest, 13, field13);
        SafeParcelWriter.writeLong(dest, 14, field14);
        SafeParcelWriter.writeInt(dest, 15, field15);
        SafeParcelWriter.writeBoolean(dest, 16, field16);
        SafeParcelWriter.writeBoolean(dest, 18, field18);
        com.bumptech.glide.f_2.B(dest, 19, field19);
        // With writeNullIfNull false, a null field21 writes nothing for tag 21 rather than an
        // explicit null.
        SafeParcelWriter.writeBooleanObject(dest, 21, field21, false);
        SafeParcelWriter.writeLong(dest, 22, field22);
        // As with tag 21, a null list leaves tag 23 out of the parcel.
        SafeParcelWriter.writeStringList(dest, 23, field23, false);
        com.bumptech.glide.f_2.B(dest, 24, field24);
        com.bumptech.glide.f_2.B(dest, 25, field25);
        com.bumptech.glide.f_2.B(dest, 26, field26);
        com.bumptech.glide.f_2.B(dest, 27, field27);
        com.bumptech.glide.f_2.I(start, dest);
    }
}
