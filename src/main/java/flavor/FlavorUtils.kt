package flavor

/** Compares the build's flavor name with another one. */
object FlavorUtils {
    /** True when [flavor] equals [other], ignoring case when [ignoreCase] is set. */
    @JvmStatic
    fun select(flavor: String?, other: String?, ignoreCase: Boolean): Boolean = flavor.equals(other, ignoreCase)
}
