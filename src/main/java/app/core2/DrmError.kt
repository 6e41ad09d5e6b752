package app.core2

/** A DRM session's failure with the player's error [code] (6001: DRM scheme unsupported). */
class DrmError(val code: Int, cause: Throwable) : Exception(cause)
