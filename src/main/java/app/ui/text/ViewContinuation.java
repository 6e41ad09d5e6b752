/*
 * Continuation tied to a view owner. Resuming records the value, sets the resumed flag and calls
 * the owner's resolve with this frame, so work continues where it suspended.
 */
package app.ui.text;

public final class ViewContinuation extends continuations.Continuation {
    public final ViewOwner owner;
    public int state;
    public Object result;

    public ViewContinuation(ViewOwner owner, coroutines.Continuation owner_) {
        super(owner_);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // mark as resumed so the callee reuses this continuation
        this.state |= Integer.MIN_VALUE;
        return this.owner.resolve(this);
    }
}
