package app.auth;

/**
 * Sign-in options; the flags given at construction are kept as they are.
 */
public final class AuthOptions {
    public final int flags;

    public AuthOptions(int flags) {
        // Stored as given: no bits are checked, masked or defaulted.
        this.flags = flags;
    }
}
