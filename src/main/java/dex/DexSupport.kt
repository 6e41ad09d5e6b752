package dex

import android.content.Context
import androidx.multidex.MultiDex

/** Installs the app's secondary dex files into the class loader (a no-op where the VM loads them). */
object DexSupport {
    @JvmStatic
    fun install(context: Context) {
        // Call this early, before any class in a secondary dex file is loaded.
        MultiDex.install(context)
    }
}
