package session;

import android.os.Parcel;
import android.os.Parcelable;

/** A request sent to the Cast service, written into the call's parcel. */
public abstract class SessionRequest implements Parcelable {
    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public abstract void writeToParcel(Parcel dest, int flags);
}
