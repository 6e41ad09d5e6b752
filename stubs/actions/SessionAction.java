// Stands in for Play asset delivery's session-store action (internal to the assetpacks library):
// a follow-up on one session of an assetpack.SessionStore, chosen by kind. Kind 4 (queued by
// assetpack.PackExtractor once a session failed) drops the failed session from the store.
package actions;

import assetpack.SessionStore;

public final class SessionAction implements Runnable {
  public final int sessionId;
  public final int kind;
  public final SessionStore store;

  public SessionAction(int sessionId, int kind, SessionStore store) {
    this.sessionId = sessionId;
    this.kind = kind;
    this.store = store;
  }

  @Override
  public void run() {
    if (kind == 4) {
      store.getSessions().remove(sessionId);
    }
  }
}
