package app.di

/** The session state before anything is known about the session. */
object InitialSessionState
