package imaging

import fn.ValueCallback

/** An image request: once its [result] is set, [deliver] hands it to the request's [callback]. */
class ImageRequest(@JvmField val callback: ValueCallback?) {
    @JvmField
    var result: Any? = null

    /**
     * Delivers null if result was never set; nothing happens without a callback.
     */
    fun deliver() {
        callback?.invoke(result)
    }
}
