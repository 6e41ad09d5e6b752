/*
 * Frame for the listener's suspending header read. The key survives across suspension, and on
 * resume the frame is passed back to readHeader with a null key argument.
 */
package app.io.source;

public final class HeaderContinuation extends continuations.Continuation {
    public final DownloadConfirmListener owner;
    public String key;
    public int state;
    public Object result;

    public HeaderContinuation(DownloadConfirmListener owner, continuations.Continuation owner_) {
        super(owner_);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // mark as resumed so the callee reuses this continuation
        this.state |= Integer.MIN_VALUE;
        return this.owner.readHeader(null, this);
    }
}
