// Stands in for the obfuscated ktor plugin holder of.r1_2 (not in the served ktor 3.4.3 jars):
// b is ktor's UserAgent plugin.
package of

import io.ktor.client.plugins.UserAgent

object r1_2 {
    @JvmField
    val b = UserAgent
}
