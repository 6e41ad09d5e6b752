// Stands in for an obfuscated multi-kind class (bc.b_2) of the app's shrunk build. Kinds used by the
// upload loop of app/download2/DownloadManager.kt: 12 loads the client metrics from the metrics
// store (the in-memory stand-in keeps none, so they are empty), 14 resets them.
package bc

import g7.b_2 as CriticalSection

class b_2(private val kind: Int, private val target: Any?) : CriticalSection {
    override fun a(): Any? = when (kind) {
        12 -> b7.a_2()
        else -> null
    }
}
