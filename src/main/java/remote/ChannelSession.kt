package remote

/** A session on a cast channel; results of its requests go through [resultDispatcher]. */
class ChannelSession {
    /**
     * Each session starts with its own dispatcher, so handlers aren't shared between sessions.
     */
    @JvmField
    var resultDispatcher: Any? = ResultDispatcher()
}
