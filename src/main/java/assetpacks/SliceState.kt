package assetpacks

/** One slice of a pack: its id, uncompressed hash and size, chunks, compression and patch formats. */
class SliceState(
    @JvmField val id: String,
    @JvmField val hash: String?,
    @JvmField val size: Long,
    @JvmField val chunks: List<ChunkState>,
    @JvmField val compressionFormat: Int,
    @JvmField val patchFormat: Int
)
