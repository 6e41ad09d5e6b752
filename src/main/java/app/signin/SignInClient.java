/*
 * Connects to the sign-in service through binder and fixes the GoogleSignInOptions that every
 * sign-in and revoke call sends. The constructor copies the caller's options, if any, into a
 * builder and merges in the scopes required by the client settings. It then gives the builder a
 * new random log session id, adjusts the scope set and builds the final options.
 * createServiceInterface turns the connected binder into a SignInServiceProxy.
 */
package app.signin;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.util.Base64;

import apiinternal.ConnectionListener;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import config.ClientSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import signinbuilder.SignInOptionsBuilder;

public final class SignInClient extends client.RemoteServiceClient {

    /**
     * Built once in the constructor and read by SignInPendingResult for each remote call.
     */
    public final GoogleSignInOptions signInOptions;

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    public SignInClient(Context context, Looper looper, ClientSettings settings, GoogleSignInOptions googleSignInOptions, ConnectionListener callbacks, ConnectionListener failureCallbacks) {
        super(context, looper, 91, settings, callbacks, failureCallbacks, 0);
        SignInOptionsBuilder builder;
        Set clientScopes = (Set) settings.requiredScopes;
        // Caller options are copied field by field into a new builder, and the scopes go into a
        // fresh HashSet, so the scope changes below never alter the caller's options.
        if (googleSignInOptions != null) {
            SignInOptionsBuilder copiedBuilder = new SignInOptionsBuilder();
            copiedBuilder.scopes = new HashSet();
            copiedBuilder.extensions = new HashMap();
            HashSet optionScopes = new HashSet(googleSignInOptions.b);
            copiedBuilder.scopes = optionScopes;
            copiedBuilder.serverAuthCodeRequested = googleSignInOptions.e;
            copiedBuilder.forceCodeForRefreshToken = googleSignInOptions.f;
            copiedBuilder.idTokenRequested = googleSignInOptions.d;
            copiedBuilder.serverClientId = googleSignInOptions.g;
            copiedBuilder.account = googleSignInOptions.c;
            copiedBuilder.hostedDomain = googleSignInOptions.h;
            copiedBuilder.extensions = GoogleSignInOptions.h(googleSignInOptions.i);
            copiedBuilder.logSessionId = googleSignInOptions.j;
            builder = copiedBuilder;
        } else {
            builder = new SignInOptionsBuilder();
            builder.scopes = new HashSet();
            builder.extensions = new HashMap();
        }
        // Random 16-byte id, URL-safe Base64 without padding or line wraps.
        byte[] randomBytes = new byte[16];
        util.Randoms.random.nextBytes(randomBytes);
        // This replaces any id copied from the caller's options, so each client gets its own id;
        // 16 bytes encode to 22 characters without padding.
        builder.logSessionId = Base64.encodeToString(randomBytes, 11);
        if (!clientScopes.isEmpty()) {
            // Because scopes are a set, a scope required by the settings that the options already
            // hold is not added twice.
            for (Scope scope : (Set<Scope>) clientScopes) {
                Scope[] extraScopes = new Scope[0];
                HashSet scopeSet = builder.scopes;
                scopeSet.add(scope);
                scopeSet.addAll(Arrays.asList(extraScopes));
            }
        }
        HashSet allScopes = builder.scopes;
        // The scope in GoogleSignInOptions.m is dropped whenever the scope in
        // GoogleSignInOptions.n is also present.
        if (allScopes.contains(GoogleSignInOptions.n)) {
            Scope replacedScope = GoogleSignInOptions.m;
            if (allScopes.contains(replacedScope)) {
                allScopes.remove(replacedScope);
            }
        }
        // Example: with an id token requested and no account, scope l is always added. With an
        // account set and no scopes, it is left out.
        if (builder.idTokenRequested && (builder.account == null || !allScopes.isEmpty())) {
            allScopes.add(GoogleSignInOptions.l);
        }
        // The scopes are built with version 3. Because they come from a HashSet, their order in
        // the list is not defined.
        this.signInOptions = new GoogleSignInOptions(3, new ArrayList(allScopes), builder.account, builder.idTokenRequested, builder.serverAuthCodeRequested, builder.forceCodeForRefreshToken, builder.serverClientId, builder.hostedDomain, builder.extensions, builder.logSessionId);
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        // With no binder there is no service interface, and null is returned.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
        // If the binder lives in this process and already holds a proxy, that object is reused
        // instead of being wrapped again.
        if (localInterface instanceof SignInServiceProxy) {
            return (SignInServiceProxy) localInterface;
        }
        return new SignInServiceProxy(binder, "com.google.android.gms.auth.api.signin.internal.ISignInService", 3);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }
}
