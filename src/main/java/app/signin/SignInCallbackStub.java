/*
 * Receives sign-in service callbacks over binder and passes each reported Status to one
 * SignInPendingResult. dispatchTransaction reads the Status for codes 102 and 103 and forwards it
 * to onSignInComplete or onRevokeComplete. Each of those completes the pending result only when
 * callbackType matches its kind, and otherwise throws. Code 101 is read and then rejected, and
 * unknown codes are left unhandled.
 */
package app.signin;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class SignInCallbackStub extends binder.BinderStub implements SignInCallbacks {
    /**
     * 0 lets only onSignInComplete finish the result and 1 lets only onRevokeComplete finish it;
     * any other value makes both callbacks throw.
     */
    public final int callbackType;
    public final SignInPendingResult pendingResult;

    public SignInCallbackStub(SignInPendingResult signInPendingResult, int i) {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks", 4);
        this.callbackType = i;
        this.pendingResult = signInPendingResult;
    }

    @Override
    public void onRevokeComplete(Status status) {
        switch (this.callbackType) {
            case 1:
                this.pendingResult.setResult(status);
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void onSignInComplete(Status status) {
        switch (this.callbackType) {
            case 0:
                this.pendingResult.setResult(status);
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel reply) {
        switch (i) {
            case 101:
                // Account results are read but not supported by this stub.
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) util.ParcelCodec.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                Status status = (Status) util.ParcelCodec.readParcelable(parcel, Status.CREATOR);
                // The parcel is checked as fully read before the code throws, so a malformed
                // payload fails the same way as it does in the handled cases.
                util.ParcelCodec.ensureFullyRead(parcel);
                throw new UnsupportedOperationException();
            case 102:
                Status signInStatus = (Status) util.ParcelCodec.readParcelable(parcel, Status.CREATOR);
                util.ParcelCodec.ensureFullyRead(parcel);
                onSignInComplete(signInStatus);
                // The reply is marked clean only after the callback returns, so an exception from
                // a mismatched callbackType escapes instead of reporting success.
                reply.writeNoException();
                return true;
            case 103:
                Status revokeStatus = (Status) util.ParcelCodec.readParcelable(parcel, Status.CREATOR);
                util.ParcelCodec.ensureFullyRead(parcel);
                onRevokeComplete(revokeStatus);
                reply.writeNoException();
                return true;
            default:
                // Returning false tells the binder layer that this code was not handled here.
                return false;
        }
    }
}
