/*
 * Iterates a chain of values: the first is read from the holder's source, each later one is
 * computed from the previous one, and iteration stops at the first null.
 */
package sequences

import functions.NextElementFunction

@Suppress("UNCHECKED_CAST")
class GeneratorIterator<T : Any>(private val sequence: ReaderHolder) : Iterator<T> {
    private var value: T? = null
    /**
     * -2 means nothing has been fetched yet, -1 means the last value was handed out, 0 means
     * exhausted and 1 means value is ready.
     */
    private var state = -2

    fun computeNext() {
        value = if (state == -2) {
            (sequence.source as androidx.activity.e_2).b as T?
        } else {
            NextElementFunction.INSTANCE.invoke(value!!) as T?
        }
        state = if (value == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (state < 0) computeNext()
        return state == 1
    }

    override fun next(): T {
        if (state < 0) computeNext()
        if (state == 0) throw NoSuchElementException()
        return (value as T).also { state = -1 }
    }
}
