/*
 * Holds one event's name, parameters, origin and timestamp as an immutable parcelable value.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * One logged event as sent to the measurement service: name, parameters, origin and time.
 */
public final class EventParcel extends AbstractSafeParcelable {
    /**
     * ParcelCreators kind 2 rebuilds EventParcel instances from a parcel.
     */
    public static final Parcelable.Creator<EventParcel> CREATOR = new ParcelCreators(2);
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public EventParcel(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field layout is written by ParcelCreators.writeEventToParcel, not here, so changes
        // to the fields must be made there too.
        ParcelCreators.writeEventToParcel(this, dest, flags);
    }
}
