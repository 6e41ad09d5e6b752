package subscriptions

/** Handles the messages of a socket connection for its [owner]. */
class SocketMessageListener(@JvmField val owner: Any?)
