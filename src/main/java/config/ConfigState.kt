package config

import kotlinx.coroutines.flow.MutableStateFlow

/** The config store and the overrides set on top of it. */
class ConfigState(@JvmField val store: ConfigStore) {
    /**
     * Starts empty: there are no overrides until something sets one.
     */
    @JvmField
    val overrides = MutableStateFlow<Map<String, Any?>>(emptyMap())
}
