/*
 * Turns one preference entry into an indented "key = value" line; byte arrays go through
 * ArrayUtils.joinBytes, and other values, null included, through toString.
 */
package app.core

import collections.ArrayUtils

object EntryFormatter : Function1<Map.Entry<PrefKey, Any?>, CharSequence> {
    override fun invoke(entry: Map.Entry<PrefKey, Any?>): CharSequence {
        val v = entry.value
        val valueStr = when (v) {
            is ByteArray -> ArrayUtils.joinBytes(v, ", ", 56)
            else         -> entry.value.toString()
        }
        return "  ${entry.key.key} = $valueStr"
    }
}
