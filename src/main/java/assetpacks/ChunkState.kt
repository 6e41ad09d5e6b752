package assetpacks

/** One chunk of a slice: whether it has been downloaded. */
class ChunkState {
    /**
     * Starts false: a new chunk counts as not yet downloaded.
     */
    @JvmField
    var done = false
}
