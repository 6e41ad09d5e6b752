package app.update

import config.ConfigStore
import config.OverrideFilter

/** Reads the store's config values with the overrides laid over them; [kind] names the config read. */
class BoundFunction(private val store: ConfigStore, @JvmField val kind: Int, private val filter: OverrideFilter) : () -> Any? {
    /**
     * Each call reads the store afresh; no result is cached.
     */
    override fun invoke(): Any? = filter.apply(store.values())
}
