package enums

/** Enum constants held as ints 1..count (0 means none); ordinal is the 0-based position. */
object EnumOrdinals {
    /**
     * For example, values(3) is [1, 2, 3] and ordinal(1) is 0.
     */
    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    @JvmStatic
    fun ordinal(value: Int): Int = value - 1
}
