package api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The safe-parcelled info the Cast service sends beside a callback's bundle
 * (app.cast.BundleCallbackStub). None of its fields is read: reading it only consumes its object
 * from the parcel.
 */
public final class CallbackInfo implements Parcelable {
    public static final Parcelable.Creator<CallbackInfo> CREATOR = new Parcelable.Creator<CallbackInfo>() {
        @Override
        public CallbackInfo createFromParcel(Parcel parcel) {
            // Skips the whole object: its header gives where it ends.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // Jumps past every field, read or not, so the next value in the parcel is read from
            // the right place.
            parcel.setDataPosition(end);
            return new CallbackInfo();
        }

        @Override
        public CallbackInfo[] newArray(int size) {
            return new CallbackInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes an empty object, just a header and its length, so a reader can skip it the same
        // way.
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }
}
