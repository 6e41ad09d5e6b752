package dispatch;

/**
 * Waits for a deferred provider to be supplied (see db.DeferredProvider).
 */
public interface DownloadConfirmListener {
    void handle(providers.ValueProvider provider);
}
