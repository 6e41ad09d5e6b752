package app.adapter

import java.util.LinkedHashMap
import java.util.regex.Pattern

/** Compiled patterns by key, keeping at most [maxSize]; the eldest goes first. */
class PatternCache(loadFactor: Float, private val maxSize: Int, accessOrder: Boolean) :
    LinkedHashMap<String, Pattern>(maxSize, loadFactor, accessOrder) {

    /**
     * Checked after each insert: above maxSize, one eldest entry goes, by access order when
     * accessOrder is set.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Pattern>?): Boolean = size > maxSize
}
