/*
 * Typed binder proxy for the sign-in service; all of its behavior comes from its superclass.
 */
package app.signin;

import android.os.IBinder;

public final class SignInServiceProxy extends com.google.android.gms.internal.cast.a_2 {
    public SignInServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
