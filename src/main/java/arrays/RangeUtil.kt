package arrays

object RangeUtil {
    /** Keeps an index inside 0..max, e.g. for an array of max + 1 entries. */
    @JvmStatic
    fun clamp(value: Int, max: Int): Int = value.coerceIn(0, max)
}
