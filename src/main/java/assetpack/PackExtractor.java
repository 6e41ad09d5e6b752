/*
 * Groups the collaborators an extractor needs, all fixed at construction, with stopped starting
 * false. handleError sets the session's pack status under the store's ReentrantLock. It hands the
 * SessionAction of kind 4 to the store only after unlocking.
 */
package assetpack;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import actions.SessionAction;

/** Holds the extraction components and handles extraction errors for sessions. */
public final class PackExtractor {
  public static final androidx.emoji2.text.p_2 LOG =
      new androidx.emoji2.text.p_2("ExtractorLooper", 2);

  public final SessionStore sessionStore;
  public final remote.ServiceClient serviceClient;
  public final FileStore fileStore;
  public final PackRegistry packRegistry;
  public final ErrorReporter errorReporter;
  public final ContextHolder contextHolder;
  public final ChunkSink chunkSink;
  public final StatusNotifier statusNotifier;
  public final ExtractorListener listener;
  public final AtomicBoolean stopped;

  public PackExtractor(
      SessionStore sessionStore,
      remote.ServiceClient serviceClient,
      FileStore fileStore,
      PackRegistry packRegistry,
      ErrorReporter errorReporter,
      ContextHolder contextHolder,
      ChunkSink chunkSink,
      StatusNotifier statusNotifier,
      ExtractorListener listener) {
    this.sessionStore = sessionStore;
    this.serviceClient = serviceClient;
    this.fileStore = fileStore;
    this.packRegistry = packRegistry;
    this.errorReporter = errorReporter;
    this.contextHolder = contextHolder;
    this.chunkSink = chunkSink;
    this.statusNotifier = statusNotifier;
    this.listener = listener;
    this.stopped = new AtomicBoolean(false);
  }

  /**
   * Sets the session's status to 5 under the store's lock and posts a follow-up action; logs the
   * original error if that fails.
   */
  public final void handleError(int sessionId, Exception exception) {
    SessionStore store = this.sessionStore;
    try {
      ReentrantLock reentrantLock = store.lock;
      try {
        reentrantLock.lock();
        // The write completes and the lock is released before execute is called below.
        store.session(sessionId).pack.status = 5;
      } finally {
        reentrantLock.unlock();
      }
      store.execute(new SessionAction(sessionId, 4, store));
    } catch (ExtractorException e) {
      LOG.d("Error during error handling: %s", exception.getMessage());
    }
  }
}
