/*
 * Wraps an event's parameter bundle as a parcelable, written as field 2 and recreated through
 * ParcelCreators kind 1.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The parameters of a logged event, a bundle sent as field 2 of its parcel.
 */
public final class EventParams extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventParams> CREATOR = new ParcelCreators(1);
    public final Bundle bundle;

    public EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = com.bumptech.glide.f_2.H(20293, dest);
        // A new Bundle built from the field is written, not the field itself. A null bundle stays
        // null and, with writeNullIfNull false, leaves field 2 out.
        SafeParcelWriter.writeBundle(dest, 2, bundle != null ? new Bundle(bundle) : null, false);
        com.bumptech.glide.f_2.I(start, dest);
    }
}
