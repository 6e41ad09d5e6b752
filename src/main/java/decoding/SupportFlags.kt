package decoding

/** Reads the "isSupport" field of a package description. */
object SupportFlags {
    const val UNKNOWN = 0
    const val SUPPORTED = 1
    const val NOT_SUPPORTED = 2

    // "true"/"1" is supported, "false"/"0" is not; anything else, or no value, is unknown.
    @JvmStatic
    fun parse(value: String?): Int {
        // Case and surrounding spaces are ignored, so " TRUE " counts as supported.
        return when (value?.trim()?.lowercase()) {
            "true", "1" -> SUPPORTED
            "false", "0" -> NOT_SUPPORTED
            else -> UNKNOWN
        }
    }
}
