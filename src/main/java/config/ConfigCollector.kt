package config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Keeps the latest config values the config flow gave, collected in [SCOPE]. */
object ConfigCollector : (Any?) -> Any? {
    @JvmField
    val SCOPE: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Volatile
    @JvmField
    var values: Map<*, *> = emptyMap<String, Any?>()

    override fun invoke(value: Any?): Any? {
        // The whole map is swapped in one write; a value that is not a map throws
        // ClassCastException.
        values = value as Map<*, *>
        return value
    }
}
