// Stands in for Play asset delivery's extractor session store (internal to the assetpacks
// library): the sessions by id (assetpacks.SessionRegistry), read and changed under one lock;
// execute runs a follow-up action (actions.SessionAction) under that lock.
package assetpack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import assetpacks.SessionRegistry;
import assetpacks.SessionState;

public class SessionStore implements SessionRegistry {
  public final ReentrantLock lock = new ReentrantLock();
  private final Map<Integer, SessionState> sessions = new HashMap<>();

  @Override
  public Map<Integer, SessionState> getSessions() {
    return sessions;
  }

  /** The session with this id; an unknown id is an ExtractorException tied to that session. */
  public SessionState session(int sessionId) {
    SessionState session = sessions.get(sessionId);
    if (session == null) {
      throw new ExtractorException("Could not find session " + sessionId, sessionId);
    }
    return session;
  }

  public void execute(Runnable action) {
    lock.lock();
    try {
      action.run();
    } finally {
      lock.unlock();
    }
  }
}
