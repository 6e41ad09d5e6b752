package gzip

/** Reads a gzip header from [input] (a ByteReader); [checkCrc] when the header has a CRC that [filter] checks. */
class GzipReader(@JvmField val input: Any?, @JvmField val filter: Any?) {
    /**
     * Defaults to false, so there is no CRC check unless this is set.
     */
    @JvmField
    var checkCrc = false
}
