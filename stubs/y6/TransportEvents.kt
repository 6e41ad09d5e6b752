// Stands in for Google Datatransport's obfuscated event classes of the app's shrunk build, as the
// upload loop in app/download2/DownloadManager.kt (its non-download kinds) reads them:
// i_2 = TransportContext (backend name a, extras b), h_2 = EventInternal, k_2 = EncodedPayload,
// m_2 = the proto encoder of client metrics.
package y6

import java.io.OutputStream

class i_2(@JvmField val a: String?, @JvmField val b: ByteArray?) {
    override fun toString(): String = "TransportContext($a)"
}

class k_2(@JvmField val a: v6.c_2, @JvmField val b: ByteArray)

/** An event: transport name a, event code b, payload c, wall and uptime millis d/e, metadata f. */
class h_2(
    @JvmField val a: String,
    @JvmField val b: Int?,
    @JvmField val c: k_2,
    @JvmField val d: Long,
    @JvmField val e: Long,
    @JvmField val f: Map<String, String>
) {
    /** Metadata value, or null. */
    fun a(key: String): String? = f[key]

    /** Metadata value as a number, 0 when absent. */
    fun b(key: String): Int = f[key]?.toIntOrNull() ?: 0
}

class m_2 {
    /** Writes the metrics message; the stand-in metrics (b7.a_2) carry no fields, so nothing is written. */
    fun V(message: Any?, stream: OutputStream) {
    }

    companion object {
        @JvmField
        val a = m_2()
    }
}
