/*
 * Holds one shared default AuthOptions, and on class load constructs profile and email Scope
 * objects without storing them.
 */
package app.auth;

import com.google.android.gms.common.api.Scope;

public abstract class AuthScopes {
    public static final AuthOptions DEFAULT_OPTIONS = new AuthOptions(0);

    static {
        new Scope("profile");
        new Scope("email");
    }
}
