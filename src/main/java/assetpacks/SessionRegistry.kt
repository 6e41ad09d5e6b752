package assetpacks

/** Keeps the asset-pack sessions known so far, by session id. */
interface SessionRegistry {
    /**
     * Mutable, so callers add and remove sessions directly in this map.
     */
    val sessions: MutableMap<Int, SessionState>
}
