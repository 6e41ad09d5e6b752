package assetpacks

/**
 * One asset pack of a session: its name, version, download [status] (changed as updates come in),
 * size to download, slices and version tag.
 */
class PackState(
    @JvmField val name: String,
    @JvmField val version: Long,
    @JvmField var status: Int,
    @JvmField val totalBytes: Long,
    @JvmField val slices: List<Any?>,
    @JvmField val versionTag: String?
)
