package layout

/**
 * Which relations between a child's and the parent's edges are accepted. Each 4-bit group of
 * [flags] (child start vs parent start, child start vs parent end, child end vs parent start, child
 * end vs parent end) holds the accepted results: 1 greater, 2 equal, 4 less; an empty group
 * accepts anything.
 */
class BoundsFlags {
    @JvmField var flags = 0
    @JvmField var parentStart = 0
    @JvmField var parentEnd = 0
    @JvmField var childStart = 0
    @JvmField var childEnd = 0

    /**
     * These bit values match one group's accepted-result bits once shifted into place.
     */
    private fun compare(x: Int, y: Int): Int = if (x > y) 1 else if (x == y) 2 else 4

    /**
     * For example, flags 0x12 accepts only a childStart equal to parentStart and greater than
     * parentEnd; flags 0 accepts anything.
     */
    fun matches(): Boolean {
        if ((flags and 7) != 0 && (flags and compare(childStart, parentStart)) == 0) return false
        if ((flags and 0x70) != 0 && (flags and (compare(childStart, parentEnd) shl 4)) == 0) return false
        if ((flags and 0x700) != 0 && (flags and (compare(childEnd, parentStart) shl 8)) == 0) return false
        if ((flags and 0x7000) != 0 && (flags and (compare(childEnd, parentEnd) shl 12)) == 0) return false
        return true
    }
}
