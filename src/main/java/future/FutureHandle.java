package future;

/**
 * What a future hands back to whoever may stop it: BaseFuture is one, and ValueFuture.attachState
 * returns itself as one. Cancelling it stops the work it stands for.
 */
public interface FutureHandle extends Cancellable {
}
