package util

/**
 * e.g. " 2 " gives 2; "" or "high" gives the default.
 */
object QualityUtils {
    /** The quality index saved as text ("2"), or [defaultIndex] when the text is no number. */
    @JvmStatic
    fun parseIndex(saved: String, defaultIndex: Int): Int = saved.trim().toIntOrNull() ?: defaultIndex
}
