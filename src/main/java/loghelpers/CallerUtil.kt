package loghelpers

/** The shared caller finder, created at most once. */
object CallerUtil {
    @JvmField
    var finder: CallerFinder? = null

    /**
     * Tells a creation that left finder null apart from one not yet tried.
     */
    @JvmField
    var finderInitialized: Boolean = false
}
