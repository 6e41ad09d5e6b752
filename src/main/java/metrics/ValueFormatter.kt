/*
 * A one-argument function object whose fixed tag picks the format: a quoted string, a quoted event
 * name, or a two-digit hex byte, each exposed as a shared instance.
 */
package metrics

import callbacks.ErrorHandler
import kotlin.jvm.internal.Lambda

class ValueFormatter(arity: Int, val tag: Int) : ErrorHandler, Lambda<Any?>(arity) {

    override fun invoke(value: Any?): Any? {
        when (tag) {
            0 -> return "'" + (value as String) + "'"
            1 -> return "'" + (value as PersistentMetricsEventDto).name + "'"
            else -> return "%02x".format((value as Number).toByte())
        }
    }


    companion object {
        @JvmField
        val QUOTE_STRING = ValueFormatter(1, 0)

        @JvmField
        val QUOTE_NAME = ValueFormatter(1, 1)

        @JvmField
        val HEX_BYTE = ValueFormatter(1, 2)
    }

}
