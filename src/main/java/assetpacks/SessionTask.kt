package assetpacks

/** Work done for an asset-pack session; [call] gives its answer. */
fun interface SessionTask {
    /**
     * Returns non-null Any, so a task cannot answer null.
     */
    fun call(): Any
}
