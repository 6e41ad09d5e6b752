/*
 * Shows an array of enum constants as a read-only list. contains and indexOf check only the slot
 * at the constant's ordinal instead of scanning, so a constant stored elsewhere, or one from
 * another enum, gives false or -1.
 */
package app.observable

import hh.BaseList
import java.io.Serializable
import java.util.RandomAccess

class EnumEntriesList(val entries: Array<Enum<*>>) : BaseList(0), ObservableItemList, RandomAccess,
    Serializable {

    override val size: Int
        get() = entries.size

    override fun contains(element: Any?): Boolean =
        element is Enum<*> && entries.getOrNull(element.ordinal) === element

    override fun get(index: Int): Enum<*> {
        val length = entries.size
        if (index !in 0..<length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return entries[index]
    }

    override fun indexOf(element: Any?): Int {
        if (element is Enum<*>) {
            val ordinal = element.ordinal
            if (entries.getOrNull(ordinal) === element) {
                return ordinal
            }
        }
        return -1
    }

    /**
     * A constant can only be found at its ordinal, so the last index always equals the first.
     */
    override fun lastIndexOf(element: Any?): Int = indexOf(element)
}
