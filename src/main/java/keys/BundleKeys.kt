package keys

/** Names of the per-pack values in an asset-pack state bundle. */
object BundleKeys {
    /**
     * For example, key "status" and pack "a" give "status:a", and a null pack gives "status:null".
     */
    @JvmStatic
    fun forPack(key: String, packName: String?): String = "$key:$packName"
}
