package cache

/**
 * The metadata of a cached resource as raw values by name; "exo_len" holds the content length as an
 * eight-byte big-endian number.
 */
class CachedDataSource(val metadata: Map<String, ByteArray>) : DataSourceRef
