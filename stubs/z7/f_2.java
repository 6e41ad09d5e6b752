// Stands in for Play services' obfuscated parcelable z7.f (f_2 here) that Cast device calls carry
// after their arguments (made by internal.cast.h1_2.l()). It holds no values here and is written
// as an empty parcelable.
package z7;

import android.os.Parcel;
import android.os.Parcelable;

public class f_2 implements Parcelable {
    public static final Creator<f_2> CREATOR = new Creator<f_2>() {
        @Override
        public f_2 createFromParcel(Parcel source) {
            return new f_2();
        }

        @Override
        public f_2[] newArray(int size) {
            return new f_2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
