package calls

import assetpacks.SessionTracker

/** Ends a session that reached a final status (action 4): the tracker forgets it. */
class SessionAction(private val sessionId: Int, private val action: Int, private val tracker: SessionTracker) : Runnable {
    override fun run() {
        // Any other action value does nothing.
        if (action == 4) {
            tracker.sessions.remove(sessionId)
        }
    }
}
