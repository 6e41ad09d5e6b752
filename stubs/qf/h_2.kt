// Stands in for the obfuscated ktor plugin holder qf.h_2 (not in the served ktor 3.4.3 jars):
// d is ktor's HttpTimeout plugin.
package qf

import io.ktor.client.plugins.HttpTimeout

object h_2 {
    @JvmField
    val d = HttpTimeout
}
