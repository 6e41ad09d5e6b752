/*
 * Binder callbacks that report a Status when sign-in or revoke finishes.
 */
package app.signin;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface SignInCallbacks extends IInterface {

    void onRevokeComplete(Status status);

    void onSignInComplete(Status status);
}
