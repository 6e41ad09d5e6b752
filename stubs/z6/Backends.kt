// Stands in for Google Datatransport's BackendRegistry (obfuscated z6.d_2: backend by name) and
// BackendResponse (z6.a_2: status a, next request wait b in millis).
package z6

interface d_2 {
    fun a(name: String?): Any?
}

class a_2(@JvmField val a: Int, @JvmField val b: Long)
