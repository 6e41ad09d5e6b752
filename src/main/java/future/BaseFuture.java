/*
 * Tracks one completion or one cancellation under the instance lock. Whichever of the two comes
 * first wins: complete returns false after a cancel, and cancel returns false once done. A cancel
 * handler can be chained in with withCancelHandler. cancel forwards to that handler outside its
 * own lock and then runs the onCancel hook. isCancelled also reports true when the chained
 * handler, treated as a BaseFuture, reports itself cancelled.
 */
package future;

public class BaseFuture implements FutureHandle {
    public boolean cancelled;
    /**
     * Cleared both on completion and on the first cancel, so it is invoked at most once and never
     * after done.
     */
    public Cancellable cancelHandler;
    public boolean done;

    // Creates a completed instance once when the class loads.
    static {
        new ImmediateFuture().complete();
    }

    /**
     * Hook called after the first successful cancel, outside the lock; it does nothing here.
     */
    public void onCancel() {
    }

    /**
     * Returns true whether this call marks it done or it was already done, and false once
     * cancelled, so repeated calls make no further change.
     */
    public boolean complete() {
        synchronized (this) {
            if (!this.cancelled) {
                if (this.done) {
                    return true;
                }
                this.done = true;
                this.cancelHandler = null;
                return true;
            }
            return false;
        }
    }

    public boolean cancel(boolean z) {
        return cancel();
    }

    @Override // future.Cancellable
    public boolean cancel() {
        Cancellable cancellable;
        synchronized (this) {
            if (this.done) {
                return false;
            }
            if (this.cancelled) {
                return true;
            }
            this.cancelled = true;
            // The handler is taken and cleared inside the lock but called after it, so its own
            // work does not run while this lock is held here.
            cancellable = this.cancelHandler;
            this.cancelHandler = null;
        }
        if (cancellable != null) {
            cancellable.cancel();
        }
        onCancel();
        return true;
    }

    public final boolean isCancelled() {
        synchronized (this) {
            if (this.cancelled) {
                return true;
            }
            Cancellable cancellable = this.cancelHandler;
            if (cancellable != null) {
                BaseFuture baseFuture = (BaseFuture) cancellable;
                if (baseFuture.isCancelled()) {
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    public final boolean isDone() {
        return this.done;
    }

    /**
     * The handler is stored only while not done; after completion the call is ignored but still
     * returns this for chaining.
     */
    public BaseFuture withCancelHandler(Cancellable cancellable) {
        synchronized (this) {
            if (!this.done) {
                this.cancelHandler = cancellable;
            }
        }
        return this;
    }
}
