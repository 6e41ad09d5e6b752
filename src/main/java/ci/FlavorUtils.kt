package ci

/** Text matching used on names reported by the platform. */
object FlavorUtils {
    /** True when [text] contains [other], ignoring case when [ignoreCase] is set. */
    @JvmStatic
    fun containsText(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        text.contains(other, ignoreCase)
}
