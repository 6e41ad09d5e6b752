package proxy

import asyncio.AsyncSocket

/** A connection being set up through a proxy: where it goes, who set it up and who hears the result. */
class ConnectRequest(
    @JvmField val host: String?,
    @JvmField val port: Int,
    @JvmField val connectData: Any?,
    @JvmField val middleware: Middleware,
    @JvmField val callback: Callback
) {
    /** Hears whether the connection could be made. */
    fun interface Callback {
        fun onConnectCompleted(error: Exception?, socket: AsyncSocket?)
    }

    /** Goes on with the connection once the proxy has accepted the tunnel. */
    fun interface Middleware {
        /**
         * The same callback is passed on, so whoever finishes the connection reports to the
         * original caller.
         */
        fun continueConnect(socket: AsyncSocket, connectData: Any?, host: String?, port: Int, callback: Callback)
    }
}
