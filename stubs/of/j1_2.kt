// Stands in for the obfuscated ktor plugin holder of.j1_2 (not in the served ktor 3.4.3 jars):
// b is ktor's HttpPlainText plugin.
package of

import io.ktor.client.plugins.HttpPlainText

object j1_2 {
    @JvmField
    val b = HttpPlainText
}
