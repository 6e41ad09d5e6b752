package assetpacks

/** The asset-pack service's actions on a session. */
interface PackService {
    fun finishPack(sessionId: Int, packName: String)
    fun failSession(sessionId: Int)
    /**
     * Takes pack names rather than a session id, and can cover several packs.
     */
    fun cancelPacks(packNames: List<String>)
}
