/*
 * A ConnectException carrying a message that also exposes the underlying cause.
 */
package app.net.error

import java.net.ConnectException

class WrappedConnectException(message: String, override val cause: Throwable?) : ConnectException(message)
