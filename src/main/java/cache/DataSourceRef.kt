package cache

/**
 * Metadata kept with a cached resource.
 */
interface DataSourceRef
