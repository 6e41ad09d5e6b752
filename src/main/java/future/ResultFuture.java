/*
 * Receives another result as a listener and forwards failures into its own completeWith, passing
 * successful values to the subclass's onResult. An exception thrown by onResult also completes it
 * with that failure. Once this future is cancelled, incoming results are ignored.
 */
package future;

public abstract class ResultFuture extends ValueFuture implements CompletionListener {
    @Override // future.CompletionListener
    public final void onComplete(Exception exc, Object obj) {
        if (isCancelled()) {
            return;
        }
        if (exc != null) {
            completeWith(exc, null);
            return;
        }
        try {
            onResult(obj);
        } catch (Exception e) {
            completeWith(e, null);
        }
    }

    public abstract void onResult(Object obj);
}
