package dex

import android.content.Context

/** Makes sure the secondary dex files are loaded for the given context (see DexSupport). */
object DexLoader {
    @JvmStatic
    fun install(context: Context) {
        DexSupport.install(context)
    }
}
