/*
 * Callback given either the stored failure or the value once a ValueFuture settles.
 */
package future;

public interface CompletionListener {
    void onComplete(Exception exc, Object obj);
}
