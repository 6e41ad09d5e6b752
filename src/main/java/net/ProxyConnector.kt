package net

import app.dispatch2.StreamChannel

/** Connects through a proxy; [callbacks] hears how the connect ended. */
class ProxyConnector(@JvmField val callbacks: Callbacks) {
    fun interface Callbacks {
        /**
         * Both parameters are nullable; as a fun interface, a lambda can stand in.
         */
        fun onConnectCompleted(error: Exception?, channel: StreamChannel?)
    }
}
