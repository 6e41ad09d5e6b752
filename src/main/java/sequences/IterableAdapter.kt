/*
 * Wraps source as an Iterable whose iterator depends on kind: 0 walks a text sequence, 1 walks the
 * array in the source's b field, and any other kind walks an element collection.
 */
package sequences

import collections.IteratorAdapter
import kotlin.jvm.internal.v_2
import serialization.ElementCollection
import text.TextSequence
import text.TextSequenceIterator

@Suppress("UNCHECKED_CAST")
class IterableAdapter<T>(
    private val kind: Int,
    private val source: Any,
) : Iterable<T> {
    override fun iterator(): Iterator<T> {
        return when(kind) {
            0 -> TextSequenceIterator(source as TextSequence)
            1 -> IteratorAdapter(v_2.e((source as androidx.activity.e_2).b as Array<Any?>))
            else-> IteratorAdapter(source as ElementCollection)
        } as Iterator<T>
    }
}
