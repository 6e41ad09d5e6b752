package manifests

/** A media manifest that can be copied keeping only the given placements (stream keys). */
interface MediaManifest {
    /**
     * Returns Any?, so this interface does not fix the copy's type.
     */
    fun copy(placements: List<*>): Any?
}
