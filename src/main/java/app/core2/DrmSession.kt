package app.core2

/** A DRM session of the player; [error] is set when the session failed. */
interface DrmSession {
    /**
     * Null while the session works; set once it has failed.
     */
    val error: DrmError?
}
