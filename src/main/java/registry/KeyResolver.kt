package registry

import entries.Entry

/** Gives the key an entry is registered under; entries with equal keys replace each other. */
interface KeyResolver {
    /**
     * Replacement rests on equality, so two entries meant to coexist need unequal keys.
     */
    fun keyOf(entry: Entry): Any
}
