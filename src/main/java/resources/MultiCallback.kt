package resources

import android.content.Context
import secure.ResourceReader

/**
 * Either the reader of the app's string resources for a key set (built with a context), or a
 * handler of the given kind for [target].
 */
class MultiCallback {
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?
    @JvmField
    val reader: Any?

    constructor(context: Context, key: String) {
        // The context form always has kind 0 with the key as target; the other form never has a
        // reader.
        this.kind = 0
        this.target = key
        this.reader = ResourceReader(context)
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
        this.reader = null
    }
}
