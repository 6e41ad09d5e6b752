package extraction;

/** Told that the extraction session with this id failed. */
public interface SessionNotifier {
    void reportFailure(int sessionId);
}
