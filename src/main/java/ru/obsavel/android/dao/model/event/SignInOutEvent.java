/*
 * Immutable event with one flag, fixed at construction and read through isSignIn.
 */
package ru.obsavel.android.dao.model.event;

public final class SignInOutEvent extends Event {
    private final boolean isSignIn;
    public SignInOutEvent(boolean isSignIn) {
        this.isSignIn = isSignIn;
    }
    public final boolean isSignIn() {
        return isSignIn;
    }
}
