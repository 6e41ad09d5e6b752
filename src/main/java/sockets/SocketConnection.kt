package sockets

import subscriptions.SocketMessageListener

/** An open socket connection and the handlers of its messages, close and end. */
class SocketConnection {
    @JvmField
    var messageHandler: SocketMessageListener? = null
    @JvmField
    var closeHandler: Any? = null
    @JvmField
    var endHandler: Any? = null

    /**
     * Replaces any earlier handler; only one message handler is held.
     */
    fun setMessageHandler(listener: SocketMessageListener) {
        this.messageHandler = listener
    }
}
