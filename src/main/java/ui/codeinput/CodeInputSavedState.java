/*
 * Saved view state that carries the entered code and an optional error on top of the base view
 * state. writeToParcel writes the code directly, then a 0 or 1 flag, and writes the error only
 * after a 1, so reading must follow that order.
 */
package ui.codeinput;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.android.material.datepicker.o_2;

public final class CodeInputSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<CodeInputSavedState> CREATOR = new o_2(16);
    public String code;
    public String error;

    public CodeInputSavedState(Parcel parcel) {
        super(parcel);
    }

    public CodeInputSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final String toString() {
        String text = "CodeInputView.SavedState{" + Integer.toHexString(System.identityHashCode(this));
        // Fields that are null are left out of the text, which always starts with the identity
        // hash in hex and ends with a brace.
        if (this.code != null) {
            StringBuilder codeBuilder = u.e_2.c(text, " mCode=");
            codeBuilder.append(this.code);
            text = codeBuilder.toString();
        }
        if (this.error != null) {
            StringBuilder errorBuilder = u.e_2.c(text, " mError=");
            errorBuilder.append(this.error);
            text = errorBuilder.toString();
        }
        return l0.d_2.g(text, "}");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.code);
        // Example: code "1234" with no error writes the base state, "1234", then 0; with error "x"
        // it writes the base state, "1234", 1, then "x".
        if (this.error == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeString(this.error);
        }
    }
}
