package app.update

import config.ConfigStore

/** Maps the read config values to the map handed on; [kind] names the config read, [store] where it came from. */
class SimpleFunction(@JvmField val kind: Int, @JvmField val store: ConfigStore) : (Any?) -> Any? {
    /**
     * A null or non-map value throws; entries with null values are dropped.
     */
    override fun invoke(value: Any?): Any? = (value as Map<*, *>).filterValues { it != null }
}
