// Stands in for the CCT backend's HttpResponse (obfuscated m2.f_2): status a, next request wait b,
// redirect URL c.
package m2

import java.net.URL

class f_2(@JvmField val a: Int, @JvmField val b: Long, @JvmField val c: URL?)
