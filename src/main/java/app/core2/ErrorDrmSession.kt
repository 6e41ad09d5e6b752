package app.core2

/** A DRM session that failed from the start with [error]. */
class ErrorDrmSession(override val error: DrmError) : DrmSession
