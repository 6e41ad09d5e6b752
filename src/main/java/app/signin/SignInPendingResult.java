/*
 * Tracks one sign-in or revoke request until the service reports back. executeRemote takes the
 * connected SignInClient's service proxy and sends the client's options along with a
 * SignInCallbackStub bound to this result. The stub later calls setResult when the matching
 * callback arrives. C and setFailure turn a failing Status into the result.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import api.ApiClient;
import api.ApiResult;
import api.ClientConnection;

import apiinternal.ResultHolder;

import client.Checks;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class SignInPendingResult extends BasePendingResult implements ResultHolder {

    /**
     * 0 selects sign-in and any other value selects revoke; the matching stub type is 0 or 1, so
     * only the matching callback can complete this result.
     */
    public final int operation;

    public SignInPendingResult(ApiClient apiClient, int i) {
        super(apiClient);
        // The client is checked only after the superclass constructor has already received it.
        Checks.checkNotNull(apiClient, "GoogleApiClient must not be null");
        this.operation = i;
        Checks.checkNotNull(auth.AuthApis.signInApi, "Api must not be null");
    }

    @Override
    public final ApiResult C(Status status) {
        switch (this.operation) {
            default:
                return status;
        }
    }

    // Operation 0 sends transaction 102, any other operation sends 103.
    public final void executeRemote(ClientConnection connection) throws RemoteException {
        switch (this.operation) {
            case 0:
                SignInServiceProxy service = (SignInServiceProxy) ((SignInClient) connection).getService();
                // Type 0 means only onSignInComplete can complete this result; the stub keeps a
                // reference back to it.
                SignInCallbackStub signInCallbackStub = new SignInCallbackStub(this, 0);
                Parcelable options = ((SignInClient) connection).signInOptions;
                Parcel data = Parcel.obtain();
                // The interface token must come before any argument, because the receiving side
                // checks it first.
                data.writeInterfaceToken(service.d);
                int marker = util.ParcelCodec.marker;
                data.writeStrongBinder(signInCallbackStub);
                // A 0 flag means no options follow, and a 1 flag means the options are written
                // right after it, so the reader knows whether to expect them.
                if (options == null) {
                    data.writeInt(0);
                } else {
                    data.writeInt(1);
                    options.writeToParcel(data, 0);
                }
                service.n(102, data);
                return;
            default:
                SignInServiceProxy signInServiceProxy = (SignInServiceProxy) ((SignInClient) connection).getService();
                // Type 1 means only onRevokeComplete can complete a revoke request.
                SignInCallbackStub revokeCallback = new SignInCallbackStub(this, 1);
                Parcelable revokeOptions = ((SignInClient) connection).signInOptions;
                Parcel revokeData = Parcel.obtain();
                revokeData.writeInterfaceToken(signInServiceProxy.d);
                int revokeMarker = util.ParcelCodec.marker;
                revokeData.writeStrongBinder(revokeCallback);
                if (revokeOptions == null) {
                    revokeData.writeInt(0);
                } else {
                    revokeData.writeInt(1);
                    revokeOptions.writeToParcel(revokeData, 0);
                }
                signInServiceProxy.n(103, revokeData);
                return;
        }
    }

    public final void setFailure(Status status) {
        // A success status is rejected here; a failing one is mapped through C and becomes the
        // final result.
        Checks.checkArgument("Failed result must not be success", !status.d());
        setResult(C(status));
    }
}
