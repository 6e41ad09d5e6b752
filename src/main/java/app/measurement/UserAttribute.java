package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * One user property as sent to the measurement service: a name with a long, double or string
 * value, the time it was set and its origin. Parcels of type 1 carried a float, kept here as a
 * double.
 */
public final class UserAttribute extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UserAttribute> CREATOR = new ParcelCreators(3);
    public final int type;
    public final String name;
    public final long timestamp;
    public final Long longValue;
    public final String stringValue;
    public final String origin;
    public final Double doubleValue;

    public UserAttribute(int type, String name, long timestamp, Long longValue, Float floatValue, String stringValue, String origin, Double doubleValue) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        this.stringValue = stringValue;
        this.origin = origin;
        // For type 1 only floatValue is used and the doubleValue argument is ignored; for other
        // types floatValue is ignored. Widening keeps the float's binary value: 0.1f becomes
        // 0.10000000149011612.
        this.doubleValue = type == 1 ? (floatValue != null ? Double.valueOf(floatValue.doubleValue()) : null) : doubleValue;
    }

    /** The value that is set: the long, else the double, else the string; null when none is. */
    public Object getValue() {
        // The long wins over the double and the double over the string, so a set long hides any
        // other value.
        if (longValue != null) {
            return longValue;
        }
        return doubleValue != null ? doubleValue : stringValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelCreators.writeUserAttributeToParcel(this, dest);
    }
}
