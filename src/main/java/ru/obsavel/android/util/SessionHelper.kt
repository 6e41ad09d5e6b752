package ru.obsavel.android.util

import io.appmetrica.analytics.AppMetrica
import io.sentry.Sentry
import ru.obsavel.android.dao.model.kino.User
import storage.SessionManager

/**
 * The signed-in session as analytics and crash reports know it. [refresh] hands the cached user's
 * id to AppMetrica and Sentry, as the app does at start, so a sign-in is reported under its user.
 */
class SessionHelper private constructor(private val session: SessionManager) {

    fun refresh() {
        // Without a cached user or a userId, nothing is sent and no earlier id is cleared.
        val user: User = session.getUser() ?: return
        user.userId?.let { id ->
            AppMetrica.setUserProfileID(id)
            Sentry.setUser(io.sentry.protocol.User().apply { this.id = id })
        }
    }

    /**
     * Each get() makes a new helper over the current session.
     */
    companion object {
        /** Null until the session store is set up. */
        @JvmStatic
        fun get(): SessionHelper? = SessionManager.getInstance()?.let { SessionHelper(it) }
    }
}
