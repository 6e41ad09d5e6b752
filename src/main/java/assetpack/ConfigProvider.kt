package assetpack

/** Gives the asset-pack config a module loader reads. */
fun interface ConfigProvider {
    /**
     * May return null; the caller casts the result to the type it needs.
     */
    fun config(): Any?
}
