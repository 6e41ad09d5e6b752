// Stands in for an obfuscated multi-kind builder (m.n3_2) of the app's shrunk build. Kind 10 is the
// CCT LogEvent builder: event time b, event code c, uptime d, proto payload e, JSON payload f,
// timezone offset g_2, network info h.
package m

class n3_2(@JvmField val kind: Int) {
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g_2: Any? = null
    @JvmField var h: Any? = null
}
