package config

/** Lays the overrides over the stored config values: an override wins over the stored value of its key. */
class OverrideFilter(@JvmField val overrides: Map<*, *>) {
    fun apply(values: Map<String, Any?>): Map<String, Any?> {
        // Copied, so values stays untouched; keys found only in the overrides are added last.
        val result = LinkedHashMap(values)
        for ((key, value) in overrides) {
            result[key.toString()] = value
        }
        return result
    }
}
