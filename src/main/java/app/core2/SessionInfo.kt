package app.core2

/** What a DRM session is asked for: the playback it belongs to. */
open class SessionInfo
