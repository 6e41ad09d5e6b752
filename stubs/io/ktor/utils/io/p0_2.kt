// Stands in for ktor-io's obfuscated channel helpers io.ktor.utils.io.p0 (p0_2 here) of the app's shrunk build.
package io.ktor.utils.io

object p0_2 {
    /** Cancels reading [channel]; its writer sees the channel closed. */
    @JvmStatic
    fun b(channel: ByteReadChannel) {
        channel.cancel()
    }
}
