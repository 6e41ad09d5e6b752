// Stands in for the upload loop's critical sections of Google Datatransport (obfuscated e7.f_2,
// e7.g, e7.h_2), run by f7.h_2.k for the uploader (app/download2/DownloadManager.kt in a
// non-download kind). The stand-in event store (f7.h_2) holds no events.
package e7

/** Kind 0: whether the store holds events for the context (never); kind 1: those events (none). */
class f_2(private val uploader: Any?, private val context: y6.i_2, private val kind: Int) : g7.b_2 {
    override fun a(): Any? = if (kind == 0) false else emptyList<f7.b_2>()
}

/** A failed batch: the events stay in the store for the rescheduled attempt. */
class g(
    private val uploader: Any?,
    private val events: Iterable<f7.b_2>,
    private val context: y6.i_2,
    private val waitMillis: Long
) : g7.b_2 {
    override fun a(): Any? = null
}

/** The end of a run: the store keeps no next call time. */
class h_2(private val waitMillis: Long, private val uploader: Any?, private val context: y6.i_2) : g7.b_2 {
    override fun a(): Any? = null
}
