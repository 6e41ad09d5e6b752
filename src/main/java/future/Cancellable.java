/*
 * Cancels some work and returns a boolean; withCancelHandler stores one to forward cancellation
 * to.
 */
package future;

public interface Cancellable {
    boolean cancel();
}
