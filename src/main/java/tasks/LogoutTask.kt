package tasks

import storage.SessionManager

/** Signs the user out: the session's token and cached user go, and SignInOutEvent(false) is posted. */
class LogoutTask(private val session: SessionManager) : Runnable {
    override fun run() {
        // Adapts SessionManager.logout to Runnable so it can be posted.
        session.logout()
    }
}
