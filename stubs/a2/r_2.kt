// Stands in for Google Datatransport's EventInternal.Builder (obfuscated a2.r_2): metadata a,
// transport name b, payload d, wall and uptime millis e/f; g() builds the y6.h_2 event.
package a2

class r_2 {
    @JvmField var a: HashMap<Any?, Any?>? = null
    @JvmField var b: String? = null
    @JvmField var c: Int? = null
    @JvmField var d: y6.k_2? = null
    @JvmField var e: Long? = null
    @JvmField var f: Long? = null

    fun g(): y6.h_2 {
        val metadata = HashMap<String, String>()
        a?.forEach { (k, v) -> metadata[k.toString()] = v.toString() }
        // A missing field throws NullPointerException here. Datatransport's builder throws
        // IllegalStateException instead.
        return y6.h_2(b!!, c, d!!, e!!, f!!, metadata)
    }
}
