/*
 * Holds shared empty arrays and two binary searches over the first size elements of an ascending
 * int or long array. On a hit each search returns the index of a matching element; on a miss it
 * returns the bitwise complement of the insertion point.
 */
package arrays

abstract class ArrayUtils {

    companion object {
        @JvmField
        val emptyLongs: LongArray = LongArray(0)
        @JvmField
        val emptyIntegers: IntArray = IntArray(0)
        @JvmField
        val emptyObjects: Array<Any> = arrayOf()

        @JvmStatic
        fun binarySearchInt(size: Int, value: Int, array: IntArray): Int {
            var lo = 0
            var hi = size - 1
            while (lo <= hi) {
                // ushr binds looser than +, so this is (lo + hi) >>> 1, which stays non-negative
                // even if the sum overflows Int.
                val mid = lo + hi ushr 1
                val midVal = array[mid]
                if (midVal < value) {
                    lo = mid + 1
                } else if (midVal > value) {
                    hi = mid - 1
                } else {
                    return mid
                }
            }
            // A miss returns -(lo + 1). For example, searching 5 in [1, 3, 7] with size 3 ends
            // with lo = 2 and returns -3.
            return lo.inv()

        }

        @JvmStatic
        fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
            var lo = 0
            var hi = size - 1

            while (lo <= hi) {
                val mid = lo + hi ushr 1
                val midValue = array[mid]

                if (midValue < value) {
                    lo = mid + 1
                } else if (midValue > value) {
                    hi = mid - 1
                } else {
                    return mid
                }
            }

            return lo.inv()
        }
    }
}
