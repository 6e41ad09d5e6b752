// Stands in for the obfuscated androidx.emoji2.text.p_2 (not in the served emoji2 artifact): it
// holds the device's push token (a) for the API request handler. Built with a tag and an int
// (assetpack.PackExtractor.LOG), it is also the asset-pack logger: c info, d error, g debug, each
// a format string with its arguments, logged under the tag a.
package androidx.emoji2.text

import android.util.Log

class p_2(@JvmField val a: String?, @JvmField val b: Byte) {
    constructor(tag: String?, level: Int) : this(tag, level.toByte())

    fun c(format: String, vararg args: Any?) {
        Log.i(a, String.format(format, *args))
    }

    fun d(format: String, vararg args: Any?) {
        Log.e(a, String.format(format, *args))
    }

    fun g(format: String, vararg args: Any?) {
        Log.d(a, String.format(format, *args))
    }
}
