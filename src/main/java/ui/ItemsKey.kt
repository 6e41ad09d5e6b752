/*
 * Gives a generated serial descriptor value equality. Two ItemsKey instances are equal when their
 * serial names, type parameters, element counts, and each element's serial name and kind all
 * match.
 */
package ui

import java.util.Arrays

import descriptor.Descriptor
import holder.LazyValue

class ItemsKey(s: String, r: GeneratedSerializer) : GeneratedDescriptor(s, r, 1) {
    val isInline: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ItemsKey) {
            return false
        }

        if ((name != (other.serialName())))
            return false

        // Type parameters are compared as the arrays held by each LazyValue, element by element
        // with Arrays.equals. Two null arrays count as equal.
        if (!other.isInline || !Arrays.equals(
                (typeParameters as LazyValue).value as Array<Descriptor>?,
                (other.typeParameters as LazyValue).value as Array<Descriptor>?
            )
        ) {
            return false
        }

        if (other.elementsCount() != elementCount) {
            return false
        }

        for (i in 0 until elementCount)
            if (elementDescriptor(i).serialName() != other.elementDescriptor(i).serialName() || elementDescriptor(i).kind() != other.elementDescriptor(i).kind())
                return false

        return true
    }


    /**
     * The hash is derived from the superclass hash alone, multiplied by 31; none of the fields
     * compared in equals are mixed in.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = result * 31
        return result
    }
}
