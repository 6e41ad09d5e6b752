// Stands in for an obfuscated multi-kind class (androidx.fragment.app.d_2) of the app's shrunk
// build: (target, kind, argument). Kinds used by the upload loop of app/download2/DownloadManager.kt,
// run as critical sections: 10 drops the sent events from the event store, 11 records the per-name
// counts of refused events; the stand-in store (f7.h_2) keeps neither, so both do nothing.
package androidx.fragment.app

class d_2(private val target: Any?, private val kind: Int, private val argument: Any?) : g7.b_2 {
    override fun a(): Any? = null
}
