package completion;

import futures.BaseFuture;

/**
 * Completes its future from outside: setException stores the failure unless the future is already
 * done.
 */
public class FutureCompleter {
    public final BaseFuture future;

    public FutureCompleter(BaseFuture future) {
        this.future = future;
    }

    public boolean setException(Throwable t) {
        // Only a still-unset value is replaced, so the first completion wins and later calls
        // return false.
        if (BaseFuture.ATOMIC_HELPER.casValue(future, null, new BaseFuture.Failure(t))) {
            BaseFuture.complete(future);
            return true;
        }
        return false;
    }
}
