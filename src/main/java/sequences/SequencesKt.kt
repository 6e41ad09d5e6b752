/*
 * Extension helpers that wrap an iterator as a sequence and drain a sequence into a list or a set.
 */
package sequences

import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashSet

fun <T> Iterator<T>.asSequence(): Sequence<T> = ConstrainedOnceSequence(ReaderHolder(2, this))

fun <T> Sequence<T>.toList(): List<T> {
    val iterator = iterator()
    if (!iterator.hasNext()) {
        return emptyList()
    }
    // Empty and one-element sequences return early, so an ArrayList is only built for two or more
    // elements.
    val first = iterator.next()
    if (!iterator.hasNext()) {
        return com.bumptech.glide.c_2.t(first)
    }
    val list = ArrayList<T>()
    list.add(first)
    while (iterator.hasNext()) {
        list.add(iterator.next())
    }
    return list
}

fun <T> Sequence<T>.toSet(): Set<T> {
    val iterator = iterator()
    if (!iterator.hasNext()) {
        return emptySet()
    }
    val first = iterator.next()
    if (!iterator.hasNext()) {
        return Collections.singleton(first)
    }
    // LinkedHashSet keeps first-seen order and drops repeats, so 2, 1, 2 gives [2, 1].
    val set = LinkedHashSet<T>()
    set.add(first)
    while (iterator.hasNext()) {
        set.add(iterator.next())
    }
    return set
}
