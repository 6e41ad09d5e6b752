package messages

/** Hands a message (what, payload) on to its receiver (tasks.DownloadRetryCallback kind 3). */
interface MessageForwarder {
    val receiver: Receiver

    interface Receiver {
        /**
         * what is an integer message code; payload may be null.
         */
        fun onMessage(what: Int, payload: Any?)
    }
}
