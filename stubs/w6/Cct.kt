// Stands in for Google Datatransport's CCT backend (obfuscated w6.b_2: decorate a(), endpoint d,
// uptime clock e, wall clock f; b() parses a URL) and its destination extras (w6.a_2: url a,
// api key b, read from "1$<url>\<apiKey>").
package w6

import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.StandardCharsets

class b_2(@JvmField val d: URL, @JvmField val e: h7.a_2, @JvmField val f: h7.a_2) {
    /** The event as sent; the stand-in adds no device metadata. */
    fun a(event: y6.h_2): y6.h_2 = event

    companion object {
        @JvmStatic
        fun b(url: String): URL = try {
            URL(url)
        } catch (e: MalformedURLException) {
            throw IllegalArgumentException("Invalid url: $url", e)
        }
    }
}

class a_2(@JvmField val a: String?, @JvmField val b: String?) {
    companion object {
        @JvmStatic
        fun a(extras: ByteArray): a_2 {
            val text = String(extras, StandardCharsets.UTF_8)
            if (!text.startsWith("1$")) {
                throw IllegalArgumentException("Version marker missing from extras")
            }
            val parts = text.substring(2).split("\\", limit = 2)
            if (parts.size != 2) {
                throw IllegalArgumentException("Extra is not a valid encoded LegacyFlgDestination")
            }
            return a_2(parts[0].ifEmpty { null }, parts[1].ifEmpty { null })
        }
    }
}
