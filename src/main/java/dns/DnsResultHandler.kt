package dns

import java.net.InetAddress

/** Receives the outcome of a host-name lookup: either the error or the resolved addresses. */
fun interface DnsResultHandler {
    /**
     * Both arguments are nullable, so implementations must handle either one being null.
     */
    fun onResult(error: Exception?, addresses: Array<InetAddress>?)
}
